/*
 * Supplies the image decoder minigame: stage type 5, key prefix "imageDecoder_", and a JSON
 * payload that adds the image name from the level's game data plus four localized direction labels
 * to the fields the base class writes.
 */
package com.belrevik.sherlock.model.audio;

import android.content.Context;

import com.belrevik.sherlock.util.JsonFields;
import com.belrevik.sherlock.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDecoderLevel extends Minigame
{

  public ImageDecoderLevel(com.dd.plist.NSDictionary data, String levelId, Context context)
  {
    super(data, levelId, context);
  }

  @Override
  protected String getKeyPrefix()
  {
    return "imageDecoder_";
  }

  @Override
  public void writeLocalizedFields(Context context, JSONObject jData)
      throws JSONException
  {
    super.writeLocalizedFields(context, jData);
    jData.put("imagename", JsonFields.getString(gameData, "imagename"));
    // Direction labels are looked up by fixed resource names, so every image decoder level gets
    // the same four texts.
    jData.put("cocos2d_downText",
        ResourceUtil.getStringByName(context, "_cocos2d_downText_"));
    jData.put("cocos2d_upText",
        ResourceUtil.getStringByName(context, "_cocos2d_upText_"));
    jData.put("cocos2d_leftText",
        ResourceUtil.getStringByName(context, "_cocos2d_leftText_"));
    jData.put("cocos2d_rightText",
        ResourceUtil.getStringByName(context, "_cocos2d_rightText_"));
  }

  @Override
  public int getStageType()
  {
    return 5;
  }
}
