/*
 * Shows a contact page whose QQ and email rows are filled from shared preferences. initView finds
 * the title bar and the rows, then hides each row whose stored value is empty. bindEvent and
 * getCommonTitleBar both dereference titleBar with !!, so they rely on initView having assigned it
 * first. The title bar closes the page on action code 1 or 2.
 */
package com.velvirex.android.user.ui.account.activity

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import com.alibaba.android.arouter.utils.TextUtils
import com.gyf.immersionbar.ImmersionBar
import com.velvirex.android.common.base.SystemBarActivity
import com.velvirex.android.common.utils.AndroidSpUtils
import com.velvirex.android.common.widget.CommonTitleBar
import com.velvirex.android.user.R

class ComCActivity : SystemBarActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, ComCActivity::class.java))
        }

    }

    private var titleBar: CommonTitleBar? = null

    override fun bindEvent() {
        titleBar!!.setListener { _, action, _ ->
            if (action == 2 || action == 1) {
                finish()
            }
        }
    }

    override fun getCommonTitleBar(): CommonTitleBar {
        return titleBar!!
    }

    override fun getLayoutId(): Int {
        return R.layout.n
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .init()
    }

    override fun initView() {
        titleBar = findViewById(R.id.rm)

        val qqText = findViewById<TextView>(R.id.tec)
        val emailText = findViewById<TextView>(R.id.thj)
        val emailLayout = findViewById<FrameLayout>(R.id.thb)
        val qqLayout = findViewById<FrameLayout>(R.id.thd)

        // A missing preference yields the empty default, which hides the matching row below.
        val qq = AndroidSpUtils.getString("SP_QQ_SERVICE", "")
        val email = AndroidSpUtils.getString("SP_EMAIL_SERVICE", "")

        // Only channels with a stored value stay visible.
        emailLayout.isGone = TextUtils.isEmpty(email)
        qqLayout.isGone = TextUtils.isEmpty(qq)

        // When nothing is stored, the layout's own text is kept rather than cleared.
        qqText.text = if (TextUtils.isEmpty(qq)) qqText.text else qq
        emailText.text = if (TextUtils.isEmpty(email)) emailText.text else email
    }

    override fun initData() {
    }
}
