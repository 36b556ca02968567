// Stand-in for the Umeng social share SDK (umeng_social_sdk.jar), which no Maven registry serves.
package com.umeng.socialize.media;

public class CircleShareContent extends BaseShareContent {
}
