package com.b.w.mobile.ui.core

import app.strings.StringDecoder
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.b.w.mobile.ui.core.databinding.ActivityFragmentContainerBinding

class FragmentContainerActivity : BaseActivity() {
    private val baseViewModel: BaseViewModel by viewModels()
    private val binding: Lazy<ActivityFragmentContainerBinding> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityFragmentContainerBinding.inflate(layoutInflater) }
    private val fragmentName: Lazy<String?> = lazy { intent.getStringExtra(StringDecoder.decode("", "")) }
    private val fragmentClassName: Lazy<String?> = lazy { intent.getStringExtra(StringDecoder.decode("", "")) }
    override fun getPageName(): String =
        fragmentName.value ?: StringDecoder.decode("", "")

    // Instantiates the fragment class named in the intent and shows it in the container.
    override fun initViews() {
        try {
            val fragment: Fragment = fragmentClassName.value?.let { Class.forName(it).newInstance() } as Fragment
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getViewModel(): BaseViewModel {
        return baseViewModel
    }

    override fun getViewBinding(): ActivityFragmentContainerBinding {
        return binding.value
    }

    companion object {
        /**
         * 调用此方法 打开fragment所在容器
         *
         * @param context 调用context
         * @param fragmentClass 要打开的fragment
         * @param fragmentName 要打开的fragment name
         */
        fun start(context: Context, fragmentClass: Class<*>, fragmentName: String) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), fragmentClass.name)
            intent.putExtra(StringDecoder.decode("", ""), fragmentName)
            context.startActivity(intent)
        }
    }
}
