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
    private val fragmentName: Lazy<String?> = lazy { intent.getStringExtra(nameKey) }
    private val fragmentClassName: Lazy<String?> = lazy { intent.getStringExtra(classKey) }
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
        // The fragment's class and name travelled under one hidden key (""), so the name overwrote the class and no
        // page opened: they are keyed by class names.
        private val classKey: String get() = Fragment::class.java.name + StringDecoder.decode("", "")
        private val nameKey: String get() = FragmentContainerActivity::class.java.name + StringDecoder.decode("", "")

        /**
         * 调用此方法 打开fragment所在容器
         *
         * @param context 调用context
         * @param fragmentClass 要打开的fragment
         * @param fragmentName 要打开的fragment name
         */
        fun start(context: Context, fragmentClass: Class<*>, fragmentName: String) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(classKey, fragmentClass.name)
            intent.putExtra(nameKey, fragmentName)
            context.startActivity(intent)
        }
    }
}
