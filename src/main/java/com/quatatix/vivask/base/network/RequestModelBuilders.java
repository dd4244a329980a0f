package com.quatatix.vivask.base.network;

import com.quatatix.vivacn.common.models.App;
import com.quatatix.vivacn.common.models.ModelBuilderCreator;
import com.quatatix.vivacn.common.models.Privacy;
import com.quatatix.vivacn.common.models.User;
import com.quatatix.vivask.SdkContext;

/**
 * The app, user and privacy parts of the ad SDK's requests, from what the SDK was started with.
 */
public class RequestModelBuilders {

    public static App.Builder createAppBuilder() {
        return ModelBuilderCreator.createApp().app_id(SdkContext.appId);
    }

    public static User.Builder createUserBuilder() {
        // is_minor is the opposite of SdkContext.adult, and personalized recommendation is
        // disabled when SdkContext.personalized is false.
        return new User.Builder().is_minor(!SdkContext.adult)
                .disable_personalized_recommendation(!SdkContext.personalized);
    }

    public static Privacy.Builder createPrivacyBuilder() {
        // Age and GDPR consent are passed exactly as SdkContext holds them when this is called.
        return new Privacy.Builder().age(SdkContext.userAge).gdpr_consent(SdkContext.gdprConsent);
    }
}
