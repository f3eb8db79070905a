/*
 * Maps integer codes to day, night or system skin modes; unknown codes fall back to DAY.
 */
package com.velvirex.android.skin

enum class SkinModeType(val code: Int) {
    DAY(code = 0),
    NIGHT(code = 1),
    SYSTEM(code = 2);

    companion object {
        fun fromCode(code: Int): SkinModeType? {
            return values().firstOrNull() { it.code == code }
                ?: DAY
        }
    }
}
