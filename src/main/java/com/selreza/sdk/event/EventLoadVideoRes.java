/*
 * Holds load results for eight video channels, numbered zero to seven, as two separate boolean
 * flags per channel: one says loading began and one says it succeeded. The class only stores these
 * flags through getter and setter pairs. Nothing here checks that a success flag agrees with its
 * begin flag, so whatever fills the object must set both.
 */
package com.selreza.sdk.event;

public class EventLoadVideoRes
{
    /**
     * Begin flags for channels zero to seven; as boolean fields they read false until a setter is
     * called, so an unset channel looks the same as one that did not begin.
     */
    private boolean isChannelZeroBegin;
    private boolean isChannelOneBegin;
    private boolean isChannelTwoBegin;
    private boolean isChannelThreeBegin;
    private boolean isChannelFourBegin;
    private boolean isChannelFiveBegin;
    private boolean isChannelSixBegin;
    private boolean isChannelSevenBegin;
    
    /**
     * Success flags, one per channel, read apart from the begin flags above; a false here can mean
     * failure or just that the value was never set.
     */
    private boolean isChannelZeroSuccess;
    private boolean isChannelOneSuccess;
    private boolean isChannelTwoSuccess;
    private boolean isChannelThreeSuccess;
    private boolean isChannelFourSuccess;
    private boolean isChannelFiveSuccess;
    private boolean isChannelSixSuccess;
    private boolean isChannelSevenSuccess;
    
    
	/**
	 * Each getter keeps the is prefix of its field while the matching setter drops it, so
	 * JavaBeans tools see a property such as channelZeroBegin with accessors isChannelZeroBegin
	 * and setChannelZeroBegin.
	 */
	public boolean isChannelZeroBegin() {
		return isChannelZeroBegin;
	}
	public void setChannelZeroBegin(boolean isChannelZeroBegin) {
		this.isChannelZeroBegin = isChannelZeroBegin;
	}
	public boolean isChannelOneBegin() {
		return isChannelOneBegin;
	}
	public void setChannelOneBegin(boolean isChannelOneBegin) {
		this.isChannelOneBegin = isChannelOneBegin;
	}
	public boolean isChannelTwoBegin() {
		return isChannelTwoBegin;
	}
	public void setChannelTwoBegin(boolean isChannelTwoBegin) {
		this.isChannelTwoBegin = isChannelTwoBegin;
	}
	public boolean isChannelThreeBegin() {
		return isChannelThreeBegin;
	}
	public void setChannelThreeBegin(boolean isChannelThreeBegin) {
		this.isChannelThreeBegin = isChannelThreeBegin;
	}
	public boolean isChannelFourBegin() {
		return isChannelFourBegin;
	}
	public void setChannelFourBegin(boolean isChannelFourBegin) {
		this.isChannelFourBegin = isChannelFourBegin;
	}
	public boolean isChannelFiveBegin() {
		return isChannelFiveBegin;
	}
	public void setChannelFiveBegin(boolean isChannelFiveBegin) {
		this.isChannelFiveBegin = isChannelFiveBegin;
	}
	public boolean isChannelSixBegin() {
		return isChannelSixBegin;
	}
	public void setChannelSixBegin(boolean isChannelSixBegin) {
		this.isChannelSixBegin = isChannelSixBegin;
	}
	public boolean isChannelSevenBegin() {
		return isChannelSevenBegin;
	}
	public void setChannelSevenBegin(boolean isChannelSevenBegin) {
		this.isChannelSevenBegin = isChannelSevenBegin;
	}
	/**
	 * The success accessors follow the same naming; a ninth channel would need a new field pair
	 * and four more methods, since no array or index backs these flags.
	 */
	public boolean isChannelZeroSuccess() {
		return isChannelZeroSuccess;
	}
	public void setChannelZeroSuccess(boolean isChannelZeroSuccess) {
		this.isChannelZeroSuccess = isChannelZeroSuccess;
	}
	public boolean isChannelOneSuccess() {
		return isChannelOneSuccess;
	}
	public void setChannelOneSuccess(boolean isChannelOneSuccess) {
		this.isChannelOneSuccess = isChannelOneSuccess;
	}
	public boolean isChannelTwoSuccess() {
		return isChannelTwoSuccess;
	}
	public void setChannelTwoSuccess(boolean isChannelTwoSuccess) {
		this.isChannelTwoSuccess = isChannelTwoSuccess;
	}
	public boolean isChannelThreeSuccess() {
		return isChannelThreeSuccess;
	}
	public void setChannelThreeSuccess(boolean isChannelThreeSuccess) {
		this.isChannelThreeSuccess = isChannelThreeSuccess;
	}
	public boolean isChannelFourSuccess() {
		return isChannelFourSuccess;
	}
	public void setChannelFourSuccess(boolean isChannelFourSuccess) {
		this.isChannelFourSuccess = isChannelFourSuccess;
	}
	public boolean isChannelFiveSuccess() {
		return isChannelFiveSuccess;
	}
	public void setChannelFiveSuccess(boolean isChannelFiveSuccess) {
		this.isChannelFiveSuccess = isChannelFiveSuccess;
	}
	public boolean isChannelSixSuccess() {
		return isChannelSixSuccess;
	}
	public void setChannelSixSuccess(boolean isChannelSixSuccess) {
		this.isChannelSixSuccess = isChannelSixSuccess;
	}
	public boolean isChannelSevenSuccess() {
		return isChannelSevenSuccess;
	}
	public void setChannelSevenSuccess(boolean isChannelSevenSuccess) {
		this.isChannelSevenSuccess = isChannelSevenSuccess;
	}
}
