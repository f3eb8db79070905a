/*
 * Immutable row data: numeric id, drawable resource id and display title.
 */
package com.velvirex.android.user.ui.member.bean

data class MemberApplicationBean(val id: Int, val idRes: Int, val title: String)
