/*
 * Whether the nickname may be changed now, plus the prompt text that the server sends with it.
 */
package com.velvirex.android.user.data;

/**
 * 昵称修改资格: updatedNickname true 可修改, false 不可修改
 */
public class UserNameAlterData {
    private boolean updatedNickname;
    private String updateNicknamePrompt;

    public boolean isUpdatedNickname() {
        return updatedNickname;
    }

    public String getUpdateNicknamePrompt() {
        return updateNicknamePrompt;
    }
}
