/*
 * Holds the settings of one level as plain fields with getters and setters, filled in by
 * LevelHandler as it parses the level data. Every field starts at zero or false until its setter
 * is called, and nothing here checks ranges or ties one field to another.
 */
package com.example.alienparking.parsing;

//XMl값을 저장하기 위해 만든 클래스
public class LevelBase {
	/**
	 * Comes from the level element's id attribute, not from a child element like the other fields.
	 */
	private int id;
	private int row;
	private int guestKind;
	private int missionguestcount;
	/**
	 * The getter is isEnableFridge and the setter is setEnableFridge, which differ from the field
	 * name's pattern.
	 */
	private boolean isEnableFridge;
	private boolean isEnableWashingTool;
	/**
	 * The speed and the two times are floats, so the level data may give them as decimals such as
	 * 1.5.
	 */
	private float speedActor;
	private float washingTime;

	private float makeIceCreamTime;

	public int getRow() {
		return row;
	}

	public int getMissionguestcount() {
		return missionguestcount;
	}

	public boolean isEnableFridge() {
		return isEnableFridge;
	}

	public boolean isEnableWashingTool() {
		return isEnableWashingTool;
	}

	public float getSpeedActor() {
		return speedActor;
	}

	public float getWashingTime() {
		return washingTime;
	}

	public float getMakeIceCreamTime() {
		return makeIceCreamTime;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setMissionguestcount(int missionguestcount) {
		this.missionguestcount = missionguestcount;
	}

	public void setEnableFridge(boolean isEnableFridge) {
		this.isEnableFridge = isEnableFridge;
	}

	public void setEnableWashingTool(boolean isEnableWashingTool) {
		this.isEnableWashingTool = isEnableWashingTool;
	}

	public void setSpeedActor(float speedActor) {
		this.speedActor = speedActor;
	}

	public void setWashingTime(float washingTime) {
		this.washingTime = washingTime;
	}

	public void setMakeIceCreamTime(float makeIceCreamTime) {
		this.makeIceCreamTime = makeIceCreamTime;
	}

	public int getGuestKind() {
		return guestKind;
	}

	public void setGuestKind(int guestKind) {
		this.guestKind = guestKind;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
