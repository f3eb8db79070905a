/*
 * Holds one set of match event notice switches, a sound type and two event times, and carries them
 * between Android components as a Parcelable. Callers fill it through the setters and read it back
 * through the is and get methods or the two counting methods. Parcel transport writes and then
 * reads every field in one fixed order, and the write method and the parcel constructor must keep
 * that order in step.
 */
package com.velvirex.android.config;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeConfig implements Parcelable {
    private boolean smallWin;
    private boolean wholeWin;
    private boolean firstGun;
    private boolean secondGun;
    private boolean firstFiveRound;
    private boolean firstTenRound;
    private boolean tenKill;
    private boolean fiveKills;
    private boolean firstBlood;
    private boolean firstTower;
    private boolean firstBigDragon;
    private boolean firstSmallDragon;

    /**
     * Sent as an int in the seventh place of the parcel, between two groups of six flags.
     */
    private int soundType;
    /**
     * This and firstKillTime are the last two values in the parcel, written after every flag.
     */
    private int firstTowerTime;
    private int firstKillTime;

    /**
     * Leaves every flag false and every int 0, so getSelectedCount and getAltSelectedCount return
     * 0 on a fresh instance.
     */
    public NoticeConfig() {
    }

    /**
     * Switched-on event notices, small win not counted (the detail record has no small-win
     * option). Each game sets only its own events, so counting every event flag counts that game's:
     * e.g. a Dota record with first blood and ten kills on gives 2 (of 4).
     */
    public int getSelectedCount() {
        int count = 0;
        // The array copies the ten event flags at call time and leaves smallWin and wholeWin out;
        // with all ten on, the result is 10.
        boolean[] events = {firstGun, secondGun, firstFiveRound, firstTenRound, tenKill, fiveKills,
                firstBlood, firstTower, firstBigDragon, firstSmallDragon};
        for (boolean on : events) {
            if (on) count++;
        }
        return count;
    }

    /**
     * As getSelectedCount, with small win counted as well (the notice record's extra option).
     */
    public int getAltSelectedCount() {
        // Adds 1 only when smallWin is on: with smallWin, firstGun and secondGun on,
        // getSelectedCount gives 2 and this gives 3. Neither method counts wholeWin.
        return getSelectedCount() + (smallWin ? 1 : 0);
    }

    public boolean isSmallWin() {
        return smallWin;
    }

    public boolean isTenKill() {
        return tenKill;
    }

    public void setFirstBigDragon(boolean firstBigDragon) {
        this.firstBigDragon = firstBigDragon;
    }

    public void setFirstBlood(boolean firstBlood) {
        this.firstBlood = firstBlood;
    }

    public void setFirstFiveRound(boolean firstFiveRound) {
        this.firstFiveRound = firstFiveRound;
    }

    public void setFirstGun(boolean firstGun) {
        this.firstGun = firstGun;
    }

    public void setFirstSmallDragon(boolean firstSmallDragon) {
        this.firstSmallDragon = firstSmallDragon;
    }

    public void setFirstTenRound(boolean firstTenRound) {
        this.firstTenRound = firstTenRound;
    }

    public void setFirstTower(boolean firstTower) {
        this.firstTower = firstTower;
    }

    public void setFiveKills(boolean fiveKills) {
        this.fiveKills = fiveKills;
    }

    public void setFirstKillTime(int firstKillTime) {
        this.firstKillTime = firstKillTime;
    }

    public void setFirstTowerTime(int firstTowerTime) {
        this.firstTowerTime = firstTowerTime;
    }

    public void setSecondGun(boolean secondGun) {
        this.secondGun = secondGun;
    }

    public void setSmallWin(boolean smallWin) {
        this.smallWin = smallWin;
    }

    public void setTenKill(boolean tenKill) {
        this.tenKill = tenKill;
    }

    public int getFirstKillTime() {
        return firstKillTime;
    }

    public int getFirstTowerTime() {
        return firstTowerTime;
    }

    public boolean isFirstBigDragon() {
        return firstBigDragon;
    }

    public boolean isFirstBlood() {
        return firstBlood;
    }

    public boolean isFirstFiveRound() {
        return firstFiveRound;
    }

    public boolean isFirstGun() {
        return firstGun;
    }

    public boolean isFirstSmallDragon() {
        return firstSmallDragon;
    }

    public boolean isFirstTenRound() {
        return firstTenRound;
    }

    public boolean isFirstTower() {
        return firstTower;
    }

    public boolean isFiveKills() {
        return fiveKills;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" +
                ", firstBlood=" + firstBlood +
                ", tenKill=" + tenKill +
                ", firstTower=" + firstTower +
                ", fiveKills=" + fiveKills +
                ", smallWin=" + smallWin +
                ", wholeWin=" + wholeWin +
                ", soundType=" + soundType +
                ", firstGun=" + firstGun +
                ", secondGun=" + secondGun +
                ", firstFiveRound=" + firstFiveRound +
                ", firstTenRound=" + firstTenRound +
                ", firstBigDragon=" + firstBigDragon +
                ", firstSmallDragon=" + firstSmallDragon +
                '}';
    }

    public boolean isSecondGun() {
        return secondGun;
    }

    /**
     * Android requires this public static CREATOR to rebuild instances from a Parcel.
     * createFromParcel passes the parcel to the protected constructor, and newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<NoticeConfig> CREATOR = new Creator<NoticeConfig>() {
        @Override
        public NoticeConfig createFromParcel(Parcel in) {
            return new NoticeConfig(in);
        }

        @Override
        public NoticeConfig[] newArray(int size) {
            return new NoticeConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares no file descriptors in the parcel; only bytes and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: six flags, soundType, six more flags, then
        // firstTowerTime and firstKillTime. The parcel constructor reads the same types in the
        // same order, and changing one side alone would make every later field read the wrong
        // bytes. Each flag goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.firstBlood ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tenKill ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstTower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fiveKills ? (byte) 1 : (byte) 0);
        dest.writeByte(this.smallWin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wholeWin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.soundType);
        dest.writeByte(this.firstGun ? (byte) 1 : (byte) 0);
        dest.writeByte(this.secondGun ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstFiveRound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstTenRound ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstBigDragon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstSmallDragon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.firstTowerTime);
        dest.writeInt(this.firstKillTime);
    }

    protected NoticeConfig(Parcel in) {
        // Any nonzero byte reads as true, so a byte of 2 also gives true.
        this.firstBlood = in.readByte() != 0;
        this.tenKill = in.readByte() != 0;
        this.firstTower = in.readByte() != 0;
        this.fiveKills = in.readByte() != 0;
        this.smallWin = in.readByte() != 0;
        this.wholeWin = in.readByte() != 0;
        // Read as an int at the same seventh place that writeToParcel gives it, so the flags after
        // it line up.
        this.soundType = in.readInt();
        this.firstGun = in.readByte() != 0;
        this.secondGun = in.readByte() != 0;
        this.firstFiveRound = in.readByte() != 0;
        this.firstTenRound = in.readByte() != 0;
        this.firstBigDragon = in.readByte() != 0;
        this.firstSmallDragon = in.readByte() != 0;
        this.firstTowerTime = in.readInt();
        this.firstKillTime = in.readInt();
    }
}
