/*
 * Mission stage tied to one message by its "message_id"; its sub-stage is that message's clue, if
 * it has one. Both checks look the message up in MessageManager on each call rather than keeping
 * it.
 */
package com.belrevik.sherlock.model.mission.stages;

import com.dd.plist.NSDictionary;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.model.clue.MissionStage;
import com.belrevik.sherlock.model.messages.Message;
import com.belrevik.sherlock.model.messages.MessageManager;
import com.belrevik.sherlock.util.JsonFields;

import java.util.ArrayList;

public class MessageMissionStage extends MissionStage {
	
	private String messageId;
	
	public MessageMissionStage(Mission theMission, NSDictionary theData) {
		super(theMission, theData);
		
		messageId = JsonFields.getString(theData, "message_id");
	}

	@Override
	public String getStageType() {
		return "TPFMessageMissionStage";
	}

	@Override
	public boolean hasSubStages() {
		// The message must be known to MessageManager when this is asked, because the result is
		// used directly.
		return MessageManager.getInstance().getMessage(messageId).hasClue();
	}

	@Override
	public ArrayList<String> getSubStages() {
		ArrayList<String> subStages = new ArrayList<String>();
		Message theMessage = MessageManager.getInstance().getMessage(messageId);
		
		if(theMessage.hasClue()) {
			subStages.add(theMessage.getClueId());
		}
		
		return subStages;
	}

	@Override
	public boolean isCompletable() {
		return true;
	}
	
	public String getMessageId() {
		return messageId;
	}
}
