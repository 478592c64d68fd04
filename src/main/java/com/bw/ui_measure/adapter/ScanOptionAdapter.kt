/*
 * Shows TipItem rows through ItemOptionRecoBinding views, while BaseRvAdapter supplies the item
 * list and the optional click listener. createBinding inflates each row, bindItem fills the icon
 * and texts by position, and a row tap passes that row's item to the listener.
 */
package com.bw.ui_measure.adapter

import app.gallery.TipItem
import app.lifecycle2.ClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseRvAdapter
import com.bw.ui_measure.databinding.ItemOptionRecoBinding

/**
 * 列表提示项适配器
 * 特点：支持图标、标题和副标题的可视化展示
 */
class ScanOptionAdapter(context: Context) :
    BaseRvAdapter<TipItem, ItemOptionRecoBinding>(context) {

    /**
     * 处理项目选择事件
     * @param item 选中的提示项
     * @param view 被点击的视图
     */
    private fun handleItemSelection(item: TipItem, view: View) {
        // The listener is read again when the tap happens, so if it is cleared after binding, the
        // tap does nothing.
        getItemClickListener()?.onItemClick(item)
    }

    /**
     * 绑定列表项数据到视图
     * @param binding 视图绑定对象
     * @param position 项目位置
     */
    override fun bindItem(binding: ItemOptionRecoBinding, position: Int) {
        val item = getItems()[position]

        // 设置图标
        binding.iconView.setImageResource(item.icon)
        // 设置描述文本
        binding.descriptionText.setText(item.title)
        // 设置主标题
        binding.titleText.setText(item.subTitle)
        
        // 如果设置了点击监听器，则为根布局添加点击事件
        getItemClickListener()?.let {
            // The handler is attached only if a listener exists at bind time, so rows bound
            // earlier get no handler until they are rebound.
            binding.rootLayout.setOnClickListener {
                // Here it is the clicked view.
                handleItemSelection(item, it)
            }
        }
    }

    /**
     * 创建视图绑定对象
     * @param parent 父视图组
     * @param viewType 视图类型
     * @return 视图绑定对象
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ItemOptionRecoBinding {
        // 使用LayoutInflater创建ViewBinding实例
        return ItemOptionRecoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }
}
