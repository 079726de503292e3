/*
 * Converts a time stamp string into milliseconds using one of three named formats, matched
 * case-insensitively; any other format leaves millis at 0.
 */
package com.belrevik.sherlock.util.subtitle;

/*
 * Code to handle parsing of time stamps of different formats
 */
public class TimeCode {
	protected TimeCode(String formatInput, String rawInput) {
		if (formatInput.equalsIgnoreCase("hh:mm:ss,ms")) {
			// Fields are read at fixed character positions, so "01:02:03,456" gives
			// 3600000+120000+3000+456 = 3723456.
			millis = Integer.parseInt(rawInput.substring(0,2))*3600*1000 + Integer.parseInt(rawInput.substring(3,5))*60*1000 + Integer.parseInt(rawInput.substring(6,8))*1000 + Integer.parseInt(rawInput.substring(9,12));
		} else if (formatInput.equalsIgnoreCase("h:mm:ss.cs")) {
			// The last field is in hundredths, so "1:02:03.45" gives 3723000+450 = 3723450.
			millis = Integer.parseInt(rawInput.substring(0,1))*3600*1000 + Integer.parseInt(rawInput.substring(2,4))*60*1000 + Integer.parseInt(rawInput.substring(5,7))*1000 + Integer.parseInt(rawInput.substring(8,10))*10;
		} else if (formatInput.equalsIgnoreCase("h:m:s:f/fps")) {
			String [] halves = rawInput.split("/");
			float framesPerSecond = Float.parseFloat(halves[1]);
			String [] fields = halves[0].split(":");
			int hours = Integer.parseInt(fields[0]);
			int minutes = Integer.parseInt(fields[1]);
			int seconds = Integer.parseInt(fields[2]);
			int frames = Integer.parseInt(fields[3]);
			// Frames are scaled by the rate, so "0:0:1:12/24" gives 1000 + 12000/24 = 1500.
			millis = hours*3600*1000 + minutes*60*1000 + seconds*1000 + (int)(1000*frames/framesPerSecond);
		}
	}
	
	public int getMillis() {
		return millis;
	}

	protected int millis;
}
