/*
 * Holds a tennis match's serve, break and score counts for both sides, one int field per JSON key.
 * Every field carries @SerializedName, so Gson binds each camelCase key to its lower-case field
 * name. The host and guest fields mirror each other one for one, plus the match id. Getters and
 * setters copy values straight through, with no scaling, checks or derived figures.
 */
package com.velvirex.android.baselib.api.entity;

import com.google.gson.annotations.SerializedName;

public class TennisMatchStatisticsBean {

	/**
	 * The annotation fixes the JSON key, and the field name differs from it only in case; renaming
	 * the field does not change which key is read, as long as the annotation value stays the same.
	 */
	@SerializedName(value = "guestBreakCount")
    private int guestbreakcount;
    @SerializedName(value = "guestBreakScore")
    private int guestbreakscore;
    /**
     * Kept as an int, so a rate is a whole number such as 63 rather than a fraction like 0.63.
     */
    @SerializedName(value = "guestBreakSuccessRate")
    private int guestbreaksuccessrate;
    @SerializedName(value = "guestDoubleHairMistake")
    private int guestdoublehairmistake;
    @SerializedName(value = "guestFirstCountServe")
    private int guestfirstcountserve;
    @SerializedName(value = "guestFirstCountServeRate")
    private int guestfirstcountserverate;
    @SerializedName(value = "guestFirstCountServeSuccess")
    private int guestfirstcountservesuccess;
    /**
     * The guest first-serve values come as three separate keys (a plain value, a Rate and a
     * Success value); each is read on its own, and nothing here checks that they agree.
     */
    @SerializedName(value = "guestFirstServe")
    private int guestfirstserve;
    @SerializedName(value = "guestFirstServeRate")
    private int guestfirstserverate;
    @SerializedName(value = "guestFirstServeSuccess")
    private int guestfirstservesuccess;
    /**
     * The serve score fields are stored separately; guestservescore is not computed from the catch
     * and direct values.
     */
    @SerializedName(value = "guestServeCatchScore")
    private int guestservecatchscore;
    @SerializedName(value = "guestServeDirectScore")
    private int guestservedirectscore;
    @SerializedName(value = "guestServeScore")
    private int guestservescore;
    /**
     * The total score is read from its own key rather than summed from the other fields.
     */
    @SerializedName(value = "guestTotalScore")
    private int guesttotalscore;
    /**
     * The TwoCountServe trio mirrors the FirstCountServe trio, with the same plain, Rate and
     * Success keys.
     */
    @SerializedName(value = "guestTwoCountServe")
    private int guesttwocountserve;
    @SerializedName(value = "guestTwoCountServeRate")
    private int guesttwocountserverate;
    @SerializedName(value = "guestTwoCountServeSuccess")
    private int guesttwocountservesuccess;
    @SerializedName(value = "guestTwoServe")
    private int guesttwoserve;
    @SerializedName(value = "guestTwoServeRate")
    private int guesttwoserverate;
    @SerializedName(value = "guestTwoServeSuccess")
    private int guesttwoservesuccess;
    /**
     * Host fields start here and match the guest block key for key, with host in place of guest.
     */
    @SerializedName(value = "hostBreakCount")
    private int hostbreakcount;
    @SerializedName(value = "hostBreakScore")
    private int hostbreakscore;
    @SerializedName(value = "hostBreakSuccessRate")
    private int hostbreaksuccessrate;
    @SerializedName(value = "hostDoubleHairMistake")
    private int hostdoublehairmistake;
    @SerializedName(value = "hostFirstCountServe")
    private int hostfirstcountserve;
    @SerializedName(value = "hostFirstCountServeRate")
    private int hostfirstcountserverate;
    @SerializedName(value = "hostFirstCountServeSuccess")
    private int hostfirstcountservesuccess;
    @SerializedName(value = "hostFirstServe")
    private int hostfirstserve;
    @SerializedName(value = "hostFirstServeRate")
    private int hostfirstserverate;
    @SerializedName(value = "hostFirstServeSuccess")
    private int hostfirstservesuccess;
    @SerializedName(value = "hostServeCatchScore")
    private int hostservecatchscore;
    @SerializedName(value = "hostServeDirectScore")
    private int hostservedirectscore;
    @SerializedName(value = "hostServeScore")
    private int hostservescore;
    @SerializedName(value = "hostTotalScore")
    private int hosttotalscore;
    @SerializedName(value = "hostTwoCountServe")
    private int hosttwocountserve;
    @SerializedName(value = "hostTwoCountServeRate")
    private int hosttwocountserverate;
    @SerializedName(value = "hostTwoCountServeSuccess")
    private int hosttwocountservesuccess;
    @SerializedName(value = "hostTwoServe")
    private int hosttwoserve;
    @SerializedName(value = "hostTwoServeRate")
    private int hosttwoserverate;
    @SerializedName(value = "hostTwoServeSuccess")
    private int hosttwoservesuccess;
    /**
     * The match id is an int; a key missing from the JSON leaves it 0 when Gson reads the object,
     * like every other field here.
     */
    @SerializedName(value = "matchId")
    private int matchid;
	/**
	 * Getters return the stored field unchanged, so a 0 can mean either a real zero or an absent
	 * key, because both read the same.
	 */
	public int getGuestbreakcount() {
		return guestbreakcount;
	}
	public int getGuestbreakscore() {
		return guestbreakscore;
	}
	public int getGuestbreaksuccessrate() {
		return guestbreaksuccessrate;
	}
	public int getGuestdoublehairmistake() {
		return guestdoublehairmistake;
	}
	public int getGuestfirstcountserve() {
		return guestfirstcountserve;
	}
	/**
	 * Returns the int as stored, so a stored 58 comes back as 58, with no division by 100 as done
	 * in TeamRecentRecordData.
	 */
	public int getGuestfirstcountserverate() {
		return guestfirstcountserverate;
	}
	public int getGuestfirstcountservesuccess() {
		return guestfirstcountservesuccess;
	}
	public int getGuestfirstserve() {
		return guestfirstserve;
	}
	public int getGuestfirstserverate() {
		return guestfirstserverate;
	}
	public int getGuestfirstservesuccess() {
		return guestfirstservesuccess;
	}
	public int getGuestservecatchscore() {
		return guestservecatchscore;
	}
	public int getGuestservedirectscore() {
		return guestservedirectscore;
	}
	public int getGuestservescore() {
		return guestservescore;
	}
	public int getGuesttotalscore() {
		return guesttotalscore;
	}
	public int getGuesttwocountserve() {
		return guesttwocountserve;
	}
	public int getGuesttwocountserverate() {
		return guesttwocountserverate;
	}
	public int getGuesttwocountservesuccess() {
		return guesttwocountservesuccess;
	}
	public int getGuesttwoserve() {
		return guesttwoserve;
	}
	public int getGuesttwoserverate() {
		return guesttwoserverate;
	}
	public int getGuesttwoservesuccess() {
		return guesttwoservesuccess;
	}
	/**
	 * Host getters mirror the guest getters above, in the same order.
	 */
	public int getHostbreakcount() {
		return hostbreakcount;
	}
	public int getHostbreakscore() {
		return hostbreakscore;
	}
	/**
	 * Like the guest rate getter, this applies no scaling and no clamp.
	 */
	public int getHostbreaksuccessrate() {
		return hostbreaksuccessrate;
	}
	public int getHostdoublehairmistake() {
		return hostdoublehairmistake;
	}
	public int getHostfirstcountserve() {
		return hostfirstcountserve;
	}
	public int getHostfirstcountserverate() {
		return hostfirstcountserverate;
	}
	public int getHostfirstcountservesuccess() {
		return hostfirstcountservesuccess;
	}
	public int getHostfirstserve() {
		return hostfirstserve;
	}
	public int getHostfirstserverate() {
		return hostfirstserverate;
	}
	public int getHostfirstservesuccess() {
		return hostfirstservesuccess;
	}
	public int getHostservecatchscore() {
		return hostservecatchscore;
	}
	public int getHostservedirectscore() {
		return hostservedirectscore;
	}
	public int getHostservescore() {
		return hostservescore;
	}
	public int getHosttotalscore() {
		return hosttotalscore;
	}
	public int getHosttwocountserve() {
		return hosttwocountserve;
	}
	public int getHosttwocountserverate() {
		return hosttwocountserverate;
	}
	public int getHosttwocountservesuccess() {
		return hosttwocountservesuccess;
	}
	public int getHosttwoserve() {
		return hosttwoserve;
	}
	public int getHosttwoserverate() {
		return hosttwoserverate;
	}
	public int getHosttwoservesuccess() {
		return hosttwoservesuccess;
	}
	/**
	 * Returns the id Gson read from the matchId key, or 0 if it was absent.
	 */
	public int getMatchid() {
		return matchid;
	}
	/**
	 * Setters assign directly with no range check, so negative counts are stored as given; Gson
	 * writes the fields by reflection and does not need these setters.
	 */
	public void setGuestbreakcount(int guestbreakcount) {
		this.guestbreakcount = guestbreakcount;
	}
	public void setGuestbreakscore(int guestbreakscore) {
		this.guestbreakscore = guestbreakscore;
	}
	/**
	 * Accepts any int; nothing keeps a rate within 0 to 100 or ties it to the count fields.
	 */
	public void setGuestbreaksuccessrate(int guestbreaksuccessrate) {
		this.guestbreaksuccessrate = guestbreaksuccessrate;
	}
	public void setGuestdoublehairmistake(int guestdoublehairmistake) {
		this.guestdoublehairmistake = guestdoublehairmistake;
	}
	public void setGuestfirstcountserve(int guestfirstcountserve) {
		this.guestfirstcountserve = guestfirstcountserve;
	}
	public void setGuestfirstcountserverate(int guestfirstcountserverate) {
		this.guestfirstcountserverate = guestfirstcountserverate;
	}
	public void setGuestfirstcountservesuccess(int guestfirstcountservesuccess) {
		this.guestfirstcountservesuccess = guestfirstcountservesuccess;
	}
	public void setGuestfirstserve(int guestfirstserve) {
		this.guestfirstserve = guestfirstserve;
	}
	public void setGuestfirstserverate(int guestfirstserverate) {
		this.guestfirstserverate = guestfirstserverate;
	}
	public void setGuestfirstservesuccess(int guestfirstservesuccess) {
		this.guestfirstservesuccess = guestfirstservesuccess;
	}
	public void setGuestservecatchscore(int guestservecatchscore) {
		this.guestservecatchscore = guestservecatchscore;
	}
	public void setGuestservedirectscore(int guestservedirectscore) {
		this.guestservedirectscore = guestservedirectscore;
	}
	public void setGuestservescore(int guestservescore) {
		this.guestservescore = guestservescore;
	}
	public void setGuesttotalscore(int guesttotalscore) {
		this.guesttotalscore = guesttotalscore;
	}
	public void setGuesttwocountserve(int guesttwocountserve) {
		this.guesttwocountserve = guesttwocountserve;
	}
	public void setGuesttwocountserverate(int guesttwocountserverate) {
		this.guesttwocountserverate = guesttwocountserverate;
	}
	public void setGuesttwocountservesuccess(int guesttwocountservesuccess) {
		this.guesttwocountservesuccess = guesttwocountservesuccess;
	}
	public void setGuesttwoserve(int guesttwoserve) {
		this.guesttwoserve = guesttwoserve;
	}
	public void setGuesttwoserverate(int guesttwoserverate) {
		this.guesttwoserverate = guesttwoserverate;
	}
	public void setGuesttwoservesuccess(int guesttwoservesuccess) {
		this.guesttwoservesuccess = guesttwoservesuccess;
	}
	/**
	 * Host setters follow the guest setters, one per field.
	 */
	public void setHostbreakcount(int hostbreakcount) {
		this.hostbreakcount = hostbreakcount;
	}
	public void setHostbreakscore(int hostbreakscore) {
		this.hostbreakscore = hostbreakscore;
	}
	public void setHostbreaksuccessrate(int hostbreaksuccessrate) {
		this.hostbreaksuccessrate = hostbreaksuccessrate;
	}
	public void setHostdoublehairmistake(int hostdoublehairmistake) {
		this.hostdoublehairmistake = hostdoublehairmistake;
	}
	public void setHostfirstcountserve(int hostfirstcountserve) {
		this.hostfirstcountserve = hostfirstcountserve;
	}
	public void setHostfirstcountserverate(int hostfirstcountserverate) {
		this.hostfirstcountserverate = hostfirstcountserverate;
	}
	public void setHostfirstcountservesuccess(int hostfirstcountservesuccess) {
		this.hostfirstcountservesuccess = hostfirstcountservesuccess;
	}
	public void setHostfirstserve(int hostfirstserve) {
		this.hostfirstserve = hostfirstserve;
	}
	public void setHostfirstserverate(int hostfirstserverate) {
		this.hostfirstserverate = hostfirstserverate;
	}
	public void setHostfirstservesuccess(int hostfirstservesuccess) {
		this.hostfirstservesuccess = hostfirstservesuccess;
	}
	public void setHostservecatchscore(int hostservecatchscore) {
		this.hostservecatchscore = hostservecatchscore;
	}
	public void setHostservedirectscore(int hostservedirectscore) {
		this.hostservedirectscore = hostservedirectscore;
	}
	public void setHostservescore(int hostservescore) {
		this.hostservescore = hostservescore;
	}
	public void setHosttotalscore(int hosttotalscore) {
		this.hosttotalscore = hosttotalscore;
	}
	public void setHosttwocountserve(int hosttwocountserve) {
		this.hosttwocountserve = hosttwocountserve;
	}
	public void setHosttwocountserverate(int hosttwocountserverate) {
		this.hosttwocountserverate = hosttwocountserverate;
	}
	public void setHosttwocountservesuccess(int hosttwocountservesuccess) {
		this.hosttwocountservesuccess = hosttwocountservesuccess;
	}
	public void setHosttwoserve(int hosttwoserve) {
		this.hosttwoserve = hosttwoserve;
	}
	public void setHosttwoserverate(int hosttwoserverate) {
		this.hosttwoserverate = hosttwoserverate;
	}
	public void setHosttwoservesuccess(int hosttwoservesuccess) {
		this.hosttwoservesuccess = hosttwoservesuccess;
	}
	/**
	 * Changing the match id does not touch any statistic, since every field is independent.
	 */
	public void setMatchid(int matchid) {
		this.matchid = matchid;
	}

}
