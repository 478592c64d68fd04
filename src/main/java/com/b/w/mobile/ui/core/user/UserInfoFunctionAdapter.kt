package com.b.w.mobile.ui.core.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRecyclerViewAdapter
import com.b.w.mobile.ui.core.databinding.ItemUserInfoFunctionBinding

/**
 * 用户信息页功能列表适配器
 */
class UserInfoFunctionAdapter(
    context: Context,
    val onUserInfoFunctionItemClickListener: OnFunctionItemClickListener? = null
) : BaseRecyclerViewAdapter<UserInfoFunctionItem, ItemUserInfoFunctionBinding>(context) {

    override fun createBinding(parent: ViewGroup, viewType: Int): ItemUserInfoFunctionBinding {
        return ItemUserInfoFunctionBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bindItem(viewBinding: ItemUserInfoFunctionBinding, data: UserInfoFunctionItem) {
        viewBinding.icon.setImageResource(data.iconRes)
        viewBinding.title.setText(data.title)
        viewBinding.itemLayout.setOnClickListener {
            onUserInfoFunctionItemClickListener?.onFunctionSelected(data.code)
        }
    }

}
