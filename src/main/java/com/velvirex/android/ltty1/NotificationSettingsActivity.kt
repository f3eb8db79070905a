/*
 * Shows a tap-through series of skinned images chosen by the launching intent's "type" extra, then
 * closes. initView picks the image array and shows its first image. The current index is stored as
 * a string in the ImageView's tag. Each tap advances that index, and a tap on the last image
 * finishes the activity.
 */
package com.velvirex.android.ltty1

import android.widget.ImageView
import com.github.skin.support.content.res.SkinCompatResources
import com.velvirex.android.common.base.SystemBarActivity

/**
 * 消息中心开启/关闭弹窗页面
 * 共三种类型弹窗
 */
class NotificationSettingsActivity : SystemBarActivity() {

    private var images = arrayOf(
        R.drawable.efl,
        R.drawable.efg,
        R.drawable.ef4
    )
    private var defaultImages = arrayOf(R.drawable.efm, R.drawable.ef3)
    private var alternateImages = arrayOf(R.drawable.ef8, R.drawable.efx, R.drawable.ef5)

    override fun getLayoutId() = R.layout.aj

    override fun initData() {

    }

    override fun initView() {
        val type = intent?.extras?.getInt("type",1)
        val type1 = type==1
        // A missing extras bundle makes type null, which falls through to defaultImages. A missing
        // "type" key defaults to 1 and keeps images.
        if (!type1) if (intent?.extras?.getInt("type",1)==3) {
            // type 为 3 时使用 alternateImages
            images = alternateImages
        } else {
            // 其他类型使用 defaultImages
            images = defaultImages
        }
        val ivImg = findView<ImageView>(R.id.rkc)

        ivImg.tag = "0"
        ivImg.setImageDrawable(SkinCompatResources.getDrawable(context, images[0]))

        ivImg.setOnClickListener {
            // Example: with the two defaultImages, the first tap moves the tag from 0 to 1, and
            // the second tap finishes.
            if (it.tag.toString().toInt() < images.size - 1) {
                // 切换到下一张图片
                it.tag = it.tag.toString().toInt() + 1
                ivImg.setImageDrawable(
                    SkinCompatResources.getDrawable(
                        context,
                        images[it.tag.toString().toInt()]
                    )
                )
            } else {
                // 在点击最后一张图片之后，finish当前页面
                finish()
            }
        }
    }

    override fun bindEvent() {

    }

    companion object
}
