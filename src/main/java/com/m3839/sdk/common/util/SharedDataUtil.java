/*
 * Wraps PreferencesUtils with the context from CommonMananger and packs the logged-in user into
 * one state string, "realUserId|type|openid", stored Base64-encoded. The getters re-read and split
 * that string on each call and return "" when nothing is stored. The real-name status is stored
 * per user id, taken from the first field. The no-argument clearCache uses the shared context and
 * does nothing if it is null.
 */
package com.m3839.sdk.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.CodecUtils;
import com.m3839.sdk.common.CommonMananger;

public class SharedDataUtil {

   public static boolean isPayDownload(){
      return PreferencesUtils.getFlag(CommonMananger.getInstance().getContext());
   }

   public static long getLoginFirstTime(){
      return PreferencesUtils.getFirstTime(CommonMananger.getInstance().getContext());
   }

   public static void setLoginFirstTime(long time){
      PreferencesUtils.saveFirstTime(CommonMananger.getInstance().getContext(),time);
   }

   public static String getUserState() {
      String state = PreferencesUtils.getUserState(CommonMananger.getInstance().getContext());
      // Logs every read through LogUtils.i with an empty tag, so each accessor below also appends
      // a line to the day's log file.
      LogUtils.i("","state:"+state);
      return state;
   }

   /**
    * For example, ("42", "1", "abc") stores the encoding of "42|1|abc". A "|" inside any part
    * would shift the fields read back.
    */
   public static void setUserState(String realUserId,String type,String openid) {
      StringBuilder build = new StringBuilder();
      build.append(realUserId)
              .append("|")
              .append(type)
              .append("|")
              .append(openid) ;
      String userState = CodecUtils.encodeBase64(build.toString());
      PreferencesUtils.saveUserState(CommonMananger.getInstance().getContext(),userState);
   }

   public static String getUserNick(){
      return PreferencesUtils.getUserNick(CommonMananger.getInstance().getContext());
   }
   public static void setUserNick(String userNick){
      PreferencesUtils.saveUserNick(CommonMananger.getInstance().getContext(),userNick);
   }

   public static String  getUserId() {
      String userState = getUserState();
      String userId = "";
      if(!TextUtils.isEmpty(userState)){
         // Without a limit, split drops trailing empty fields. A state of "||", stored when all
         // three parts are empty, splits to no elements, and the length check turns that into "".
         String[] split = userState.split("\\|");
         if(split == null ||  split.length <= 0){
            return userId;
         }
         userId=split[0];
      }
      return userId;
   }

   public static String  getType() {
      String userState = getUserState();
      String type = "";
      if(!TextUtils.isEmpty(userState)){
         // The limit -1 keeps trailing empty fields, so "42||" still has fields 1 and 2.
         String[] split = userState.split("\\|", -1);
         if(split == null ||  split.length <= 0){
            return type;
         }
         // With "42|1|abc" this is "1".
         type=split[1];
      }
      return type;
   }

   public static String  getToken() {
      String userState = getUserState();
      String token = "";
      if(!TextUtils.isEmpty(userState)){
         String[] split = userState.split("\\|", -1);
         if(split == null ||  split.length <= 0){
            return token;
         }
         // Field 2 is the openid passed to setUserState; with "42|1|abc" this is "abc".
         token=split[2];
      }
      return token;
   }


   /**
    * Returns 0 when no user is stored, the same value as an unknown status.
    */
   public static int getUserIdcardStatus(){
      String userId = getUserId();
      if(TextUtils.isEmpty(userId))
         return 0;

      return PreferencesUtils.getRealNameStatus(CommonMananger.getInstance().getContext(),userId);
   }

   /**
    * Repeats getUserId's parsing, so the status is keyed by the same first field; with no stored
    * user the call does nothing.
    */
   public static void setUserIdcardStatus(int state){
      String userState = getUserState();
      String userId = "";
      if(!TextUtils.isEmpty(userState)){
         String[] split = userState.split("\\|");
         if(split == null ||  split.length <= 0){
            return ;
         }
         userId=split[0];
      }
      if(TextUtils.isEmpty(userId))
         return;

      PreferencesUtils.saveRealNameStatus(CommonMananger.getInstance().getContext(),userId,state);
   }


   public static  void clearCache() {
      clearCache(CommonMananger.getInstance().getContext());
   }

   public static void clearCache(Context context){
      if(context == null)
         return;

      PreferencesUtils.clearCache(context);
   }

}
