/*
 * Collects the price paths reported by PricePathFinder and renders them, with summary fields, as
 * one JSON string. addChain is synchronized and chains is a synchronized list, and duplicate
 * chains are dropped using PathChain.equals. toString serializes each stored chain through
 * chainToJson and falls back to the default Object string if serialization throws.
 */
package com.quatatix.gromore;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceReport {
   /**
    * Starts at -1.0; nothing in this class changes it.
    */
   double highestPrice = (double)-1.0F;
   String slotId;
   final List<PathChain> chains = Collections.synchronizedList(new ArrayList());
   /**
    * Read from the SDK's ad manager when the report is constructed, so creating a report calls
    * into the SDK.
    */
   final String gmVersion = TTAdSdk.getAdManager().getSDKVersion();
   String pluginVersion;
   String rootObjectClasspath;
   long costTime;
   String priceSource = "5";
   String priceSourcePkg = "";

   private static JSONObject chainToJson(PathChain chain) throws JSONException {
      JSONObject jsonObject = new JSONObject();
      // org.json rejects NaN and infinite doubles with a JSONException, which toString catches.
      jsonObject.put("price", chain.price);
      JSONArray jsonArray = new JSONArray();

      for(PathStep step : chain.path) {
         JSONObject stepJson = new JSONObject();
         stepJson.put("classPath", step.classPath);
         stepJson.put("fieldType", step.fieldType);
         stepJson.put("fieldName", step.fieldName);
         // org.json drops a key whose value is null, so steps with a null index or tag have no
         // such key in the output.
         stepJson.put("index", step.index);
         stepJson.put("tag", step.tag);
         stepJson.put("level", step.level);
         jsonArray.put(stepJson);
      }

      jsonObject.put("steps", jsonArray);
      return jsonObject;
   }

   public final void addChain(List<PathStep> path, double price) {
      synchronized(this) {
         // The path list is copied, so later changes to the caller's list do not alter the stored
         // chain, though the steps themselves are shared. The contains check and the add happen
         // under one lock, so equal chains added at once are stored only once; a 5.0004 chain with
         // the same path as a stored 5.0 chain is dropped.
         PathChain newChain = new PathChain(price, new ArrayList(path));
         if (!this.chains.contains(newChain)) {
            this.chains.add(newChain);
         }

      }
   }

   public String toString() {
      try {
         JSONObject json = new JSONObject();
         json.put("highestPrice", this.highestPrice);
         json.put("slotId", this.slotId);
         json.put("gmVersion", this.gmVersion);
         json.put("pluginVersion", this.pluginVersion);
         json.put("costTime", this.costTime);
         json.put("rootObjectClasspath", this.rootObjectClasspath);
         json.put("priceSource", this.priceSource);
         json.put("priceSourcePkg", this.priceSourcePkg);
         JSONArray chainsArray = new JSONArray();

         for(PathChain chain : this.chains) {
            chainsArray.put(chainToJson(chain));
         }

         json.put("allPathChains", chainsArray);
         return json.toString();
      } catch (Exception e) {
         return super.toString();
      }
   }

   public static final class PathChain {
      public double price;
      public List<PathStep> path;

      public PathChain(List<PathStep> path) {
         this.path = path;
      }

      public PathChain(double price, List<PathStep> path) {
         this.price = price;
         this.path = path;
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && PathChain.class == other.getClass()) {
            PathChain otherChain = (PathChain)other;
            // Prices within 0.001 of each other count as equal; paths are compared step by step
            // with PathStep.equals.
            return Math.abs(otherChain.price - this.price) < 0.001 && Objects.equals(this.path, otherChain.path);
         } else {
            return false;
         }
      }

      public final int hashCode() {
         return Arrays.hashCode(new Object[]{this.price, this.path});
      }

      public final String toString() {
         return "{price=" + this.price + ", path=" + this.path + '}';
      }
   }

   public static final class PathStep {
      public String classPath;
      public String fieldType;
      public String fieldName;
      /**
       * The -1 default is always replaced by the constructor argument, which may be null, as
       * appendStep and pickHighestPrice pass it.
       */
      public Integer index = -1;
      public String tag;
      public int level;

      public PathStep(String classPath, String fieldType, String fieldName, Integer index, String tag, int level) {
         this.classPath = classPath;
         this.fieldType = fieldType;
         this.fieldName = fieldName;
         this.index = index;
         this.tag = tag;
         this.level = level;
      }

      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && PathStep.class == other.getClass()) {
            PathStep otherStep = (PathStep)other;
            // tag is not compared, so steps differing only in tag are equal, which also makes such
            // chains duplicates in addChain.
            return Objects.equals(this.classPath, otherStep.classPath) && Objects.equals(this.fieldType, otherStep.fieldType) && Objects.equals(this.fieldName, otherStep.fieldName) && Objects.equals(this.index, otherStep.index) && this.level == otherStep.level;
         } else {
            return false;
         }
      }

      public final int hashCode() {
         // Hashes the same five fields that equals compares, leaving tag out.
         return Arrays.hashCode(new Object[]{this.classPath, this.fieldType, this.fieldName, this.index, this.level});
      }

      public final String toString() {
         return "{classPath='" + this.classPath + '\'' + ", fieldType='" + this.fieldType + '\'' + ", fieldName='" + this.fieldName + '\'' + ", index=" + this.index + ", tag='" + this.tag + '\'' + ", level=" + this.level + '}';
      }
   }
}
