/*
 * Mutable holder for one name string, which can be read and replaced after construction.
 */
package com.dalvilia.music.mp3maker.activity;

public class SpinnerItem {

	private String name;

	public SpinnerItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
