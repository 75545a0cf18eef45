/*
 * Checks how RalnevanAdvertise hands a JSON configuration and install referrers to the ad and
 * install-tracking libraries. It does this by reading, through Robolectric's ShadowLog, what each
 * library's class logs under its own tag. A network counts as reached when its tag has log lines
 * and as untouched when it has none. RalnevanAdvertise is one shared instance, and the AppsFlyer
 * utility's singleton is cleared before each test so that setup from an earlier test cannot carry
 * over.
 */
package com.sydelix.advertise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ralnevan.android.unity3d.RalnevanUnitySDKActivity;
import com.sydelix.advertise.AFTracking.RalnevanAFTrackingUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RalnevanAdvertiseTest {
    /**
     * These are the log tags of all seven networks; assertNoNetworkReached requires each of them
     * to be empty.
     */
    private static final String[] NETWORKS =
            {"Facebook", "OptiMad", "Metaps", "InMobi", "Tapjoy", "MillennialMedia", "AppsFlyer"};
    /**
     * One configuration names every network, each with distinct numbered values, so a log line
     * shows which key fed which argument; tapjoy uses its tapjoy_id and tapjoy_secret keys here.
     */
    private static final String EVERY_NETWORK = "{\"facebook\":\"fb-1\",\"madhouse\":\"om-2\","
            + "\"metaps\":{\"userID\":\"u-3\",\"appID\":\"mp-4\",\"appSecret\":\"ms-5\"},\"inmobi\":\"im-6\","
            + "\"tapjoy\":{\"tapjoy_id\":\"tj-7\",\"tapjoy_secret\":\"ts-8\"},\"MillennialMedia\":\"mm-9\","
            + "\"aftracking\":{\"aftracking_id\":\"af-10\",\"aftracking_secret\":\"as-11\"}}";

    private Activity activity;
    private RalnevanAdvertise advertise;

    @Before
    public void startGame() throws Exception {
        activity = Robolectric.buildActivity(RalnevanUnitySDKActivity.class).setup().get();
        advertise = RalnevanAdvertise.getInstance();
        // The utilities are singletons that outlive a test: start AppsFlyer's anew, not set up.
        Field instance = RalnevanAFTrackingUtility.class.getDeclaredField("mAFTrackingUtility");
        instance.setAccessible(true);
        // setAccessible opens the private field; because the field is static, the target argument
        // is null, and setting it to null drops the held instance.
        instance.set(null, null);
    }

    /**
     * Collects only the message texts under one tag, in the order they were logged, so they
     * compare directly with List.of.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    private static void assertNoNetworkReached() {
        for (String network : NETWORKS)
            assertEquals(network, List.of(), logged(network));
    }

    private static Intent referrer(String action, String referrer) {
        return new Intent(action).putExtra("referrer", referrer);
    }

    @Test
    public void executeReachesEveryNetworkWithItsValues() {
        advertise.execute(activity, EVERY_NETWORK);

        assertEquals(List.of("publishInstallAsync appId=fb-1"), logged("Facebook"));
        assertEquals(List.of("startTracking appId=om-2"), logged("OptiMad"));
        assertEquals(List.of("sendAction userId=u-3 appId=mp-4 appKey=ms-5 scenario=0"), logged("Metaps"));
        // InMobi must set debug logging, initialise and report the download goal, in that order.
        assertEquals(List.of("setLogLevel DEBUG", "init appId=im-6", "reportAppDownloadGoal"), logged("InMobi"));
        // Only the start of the line is compared, because the rest prints the flags table.
        assertTrue(logged("Tapjoy").get(0).startsWith("requestTapjoyConnect appId=tj-7 secretKey=ts-8 "));
        assertEquals(List.of("trackConversion goalId=mm-9"), logged("MillennialMedia"));
        // AppsFlyer takes the secret as its key and the id as its user id, then sets currency TWD
        // and turns HTTP fallback off, and finally sends tracking and a loginpf event with value
        // 1.
        assertEquals(List.of("setAppsFlyerKey key=as-11", "setAppUserId id=af-10", "setCurrencyCode currency=TWD",
                "setUseHTTPFalback false", "sendTracking package=" + activity.getPackageName(),
                "sendTrackingWithEvent event=loginpf value=1"), logged("AppsFlyer"));
    }

    @Test
    public void doResumeRepublishesFacebookUntilDoClear() {
        advertise.execute(activity, "{\"facebook\":\"fb-1\"}");
        // Clearing the log leaves only what doResume logs.
        ShadowLog.reset();

        advertise.doResume(activity);
        assertEquals(List.of("publishInstallAsync appId=fb-1"), logged("Facebook"));

        ShadowLog.reset();
        // doClear is expected to drop the held Facebook id, so a later resume publishes nothing.
        advertise.doClear();
        advertise.doResume(activity);
        assertEquals(List.of(), logged("Facebook"));
    }

    @Test
    public void referrerReachesInmobiEncodedAndAppsFlyerOnceSetUp() {
        // InMobi gets the referrer URL-encoded: a=b&c becomes a%3Db%26c, with = as %3D and & as
        // %26. AppsFlyer, not yet set up, logs nothing.
        advertise.onReceiveIntallReferrer(activity, referrer("com.android.vending.INSTALL_REFERRER", "a=b&c"));
        assertEquals(List.of("setReferrer referrer=a%3Db%26c"), logged("InMobi"));
        assertEquals(List.of(), logged("AppsFlyer"));

        // Without a secret AppsFlyer is not set up, and the referrer stays held.
        advertise.execute(activity, "{\"aftracking\":{\"aftracking_id\":\"af-10\"}}");
        assertEquals(List.of(), logged("AppsFlyer"));

        // Once AppsFlyer is set up with both an id and a secret, it receives the held referrer in
        // its original, unencoded form.
        advertise.execute(activity, "{\"aftracking\":{\"aftracking_id\":\"af-10\",\"aftracking_secret\":\"as-11\"}}");
        assertTrue(logged("AppsFlyer").contains("onReceive referrer=a=b&c"));

        ShadowLog.reset();
        // After setup, each new referrer goes straight to AppsFlyer.
        advertise.onReceiveIntallReferrer(activity, referrer("com.android.vending.INSTALL_REFERRER", "x"));
        assertEquals(List.of("onReceive referrer=x"), logged("AppsFlyer"));
    }

    @Test
    public void referrerOfAnotherActionIsIgnored() {
        // The action must be INSTALL_REFERRER; an ACTION_VIEW intent with the same extra reaches
        // no network.
        advertise.onReceiveIntallReferrer(activity, referrer(Intent.ACTION_VIEW, "a=b"));
        assertNoNetworkReached();
    }

    @Test
    public void nullEmptyOrNullTextStartsNothing() {
        // Null, empty text, the text null, and an object of empty strings must all start no
        // network; an empty id counts as absent.
        advertise.execute(activity, null);
        advertise.execute(activity, "");
        advertise.execute(activity, "null");
        advertise.execute(activity, "{\"facebook\":\"\",\"madhouse\":\"\",\"inmobi\":\"\",\"MillennialMedia\":\"\"}");
        assertNoNetworkReached();
    }

    @Test
    public void nonObjectMetapsStopsReadingTheLaterKeys() {
        // The lazy regex replaces the metaps object, from {"userID up to its first }, with the
        // string "none". The test expects the keys read after metaps to go unread, while facebook
        // and madhouse still reach their networks.
        advertise.execute(activity, EVERY_NETWORK.replaceFirst("\\{\"userID.*?\\}", "\"none\""));

        assertEquals(List.of("publishInstallAsync appId=fb-1"), logged("Facebook"));
        assertEquals(List.of("startTracking appId=om-2"), logged("OptiMad"));
        for (String later : new String[] {"Metaps", "InMobi", "Tapjoy", "MillennialMedia", "AppsFlyer"})
            assertEquals(later, List.of(), logged(later));
    }

    @Test
    public void tapjoyAppIdAndAppSecretWinOverTapjoyKeys() {
        // When both key pairs are present, appID and appSecret are used, whatever their order in
        // the object.
        advertise.execute(activity, "{\"tapjoy\":{\"appID\":\"a-1\",\"tapjoy_id\":\"t-2\","
                + "\"tapjoy_secret\":\"t-3\",\"appSecret\":\"a-4\"}}");
        assertTrue(logged("Tapjoy").get(0).startsWith("requestTapjoyConnect appId=a-1 secretKey=a-4 "));
    }
}
