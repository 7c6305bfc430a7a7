/*
 * Tests the health-question screens against the in-process AppServer as user 1. One test steps
 * through the photo popup and the camera intent, writing the camera's output file itself, and lets
 * the screen be recreated before the result comes back. Another walks the user's own questions: a
 * voice answer played through MediaManage, accepting an answer, paging answers by scrolling, and
 * where the best answer is placed. The last refreshes the recommended list and opens one entry.
 * Within each test, later checks rely on the server data that earlier steps changed.
 */
package com.jalvotec.healthapp.action;

import static com.jalvotec.healthapp.Jobs.nextStarted;
import static com.jalvotec.healthapp.Jobs.open;
import static com.jalvotec.healthapp.Jobs.rows;
import static com.jalvotec.healthapp.Jobs.startedScreen;
import static com.jalvotec.healthapp.Jobs.toast;
import static com.jalvotec.healthapp.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvotec.healthapp.Jobs;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.tool.MediaManage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import appserver.AppServer;

/** Asking a question, one's questions and their answers, and the recommended ones. */
@RunWith(RobolectricTestRunner.class)
public class HealthQuestionsJobsTest {
    @Rule
    public final Jobs.Server stand = new Jobs.Server();
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = stand.server;
        // Signing in here makes every test run as user 1.
        Jobs.signIn(server, "1");
    }

    private static AdapterView<?> list(Activity screen) {
        // Each list screen here is read through the listview_shop_data id; the lookup can return
        // null before the view exists, which the first wait in
        // myQuestionsAnswersVoiceAndTheBestAnswer allows for.
        return (AdapterView<?>) screen.findViewById(R.id.listview_shop_data);
    }

    @Test
    public void askAQuestionWithAPhotoTaken() throws Exception {
        ActivityController<HealthConsultActivity> screen = Jobs.launch(HealthConsultActivity.class, new Intent());
        HealthConsultActivity asking = screen.get();
        asking.findViewById(R.id.layout_get_jifen).performClick();
        // The points link must start the integral screen.
        assertEquals("AboutIntegralActivity", startedScreen());
        asking.findViewById(R.id.button_release).performClick();
        // Releasing an empty question must show the empty_health_question toast.
        assertEquals(asking.getString(R.string.empty_health_question), toast());

        ((AdapterView<?>) asking.findViewById(R.id.gd_image_consult)).performItemClick(null, 0, 0);
        // The popup and its PopupWindow are private fields read by reflection, so renaming either
        // field breaks this step.
        Object popup = ReflectionHelpers.getField(asking, "popup");
        ((PopupWindow) ReflectionHelpers.getField(popup, "window")).getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its picture where it was asked to.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folders may not exist in the test file system, so they are made before a
        // 640x480 JPEG at quality 90 is written there.
        shot.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(shot);
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The screen is made again while the camera is in front; the shot still comes back to it.
        final HealthConsultActivity ask = screen.recreate().get();
        // The result goes to the recreated instance and carries an empty Intent, so the picture
        // shown must come from the file written above. The camera intent lets Robolectric find the
        // request code.
        shadowOf(ask).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AdapterView<?> pictures = (AdapterView<?>) ask.findViewById(R.id.gd_image_consult);
        assertEquals(2, pictures.getAdapter().getCount());
        ImageView shown = (ImageView) pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_item_gd_select_pic);
        // The cell shows the 640x480 shot the camera wrote.
        assertEquals(640, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        ((EditText) ask.findViewById(R.id.edit_health_context)).setText("睡眠不好能做什么理疗？");
        ask.findViewById(R.id.button_release).performClick();
        // The screen finishes once the server has accepted the question. Then the last consult
        // holds the text, status 1, a .jpg path in image1 and an empty image2.
        assertTrue(waitUntil(ask::isFinishing));
        JSONArray consults = server.data.getJSONArray("consults");
        JSONObject asked = consults.getJSONObject(consults.length() - 1);
        assertEquals("睡眠不好能做什么理疗？", asked.getString("content"));
        assertEquals(1, asked.getInt("status"));
        assertTrue(asked.getString("image1").endsWith(".jpg"));
        assertEquals("", asked.getString("image2"));
    }

    @Test
    public void myQuestionsAnswersVoiceAndTheBestAnswer() throws Exception {
        final MyQuestionActivity mine = open(MyQuestionActivity.class, new Intent());
        // list(mine) is checked for null first, as the view may not exist yet.
        assertTrue(waitUntil(() -> list(mine) != null && rows(list(mine)).getCount() == 1));
        list(mine).performItemClick(null, 1, 0);
        // The detail screen is launched from the intent that the list click started.
        ActivityController<QuestionDetailActivity> detailScreen = Jobs.launch(QuestionDetailActivity.class, nextStarted());
        final QuestionDetailActivity detail = detailScreen.get();
        final AdapterView<?> answers = (AdapterView<?>) detail.findViewById(R.id.listview_question);
        assertTrue(waitUntil(() -> answers.getAdapter().getCount() == 2));

        // The voice answer plays through MediaManage (the test hands the player the clip's length, as the device would).
        String voice = "http://wap.health.example" + server.find("responses", "2").getString("content");
        // MediaInfo(12000, 0) registers a clip of 12000 ms with no preparation delay for that URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(12000, 0));
        // The row is built fresh from the adapter, so the taps go to this view's listeners.
        View voiceRow = answers.getAdapter().getView(1, null, answers);
        voiceRow.findViewById(R.id.recorder_length).performClick();
        assertTrue(waitUntil(MediaManage::isPlay));
        // Paused by a tap, the answer stays paused when the user leaves and comes back.
        voiceRow.findViewById(R.id.recorder_length).performClick();
        detailScreen.pause().resume();
        assertFalse(MediaManage.isPlay());
        // Released so that no player is left over for the later steps.
        MediaManage.release();

        answers.getAdapter().getView(1, null, answers).findViewById(R.id.text_question_detail_status).performClick();
        // Tapping the second answer's status label opens a dialog; its positive button accepts
        // that answer, after which the detail finishes and consult 1 has status 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_alert_positive).performClick();
        assertTrue(waitUntil(detail::isFinishing));
        assertEquals(2, server.find("consults", "1").getInt("status"));

        JSONArray responses = server.data.getJSONArray("responses");
        // Adds eleven copies of response 3, with ids 100 to 110, giving the solved question enough
        // answers to need three pages.
        for (int id = 100; id < 111; id++) {
            responses.put(new JSONObject(server.find("responses", "3").toString()).put("id", id));
        }
        mine.findViewById(R.id.button_solve).performClick();
        assertTrue(waitUntil(() -> rows(list(mine)).getCount() == 2));
        list(mine).performItemClick(null, 1, 0);
        final QuestionDetailActivity solved = open(QuestionDetailActivity.class, nextStarted());
        assertTrue(waitUntil(() -> ((TextView) solved.findViewById(R.id.text_question_context)).getText().length() > 0));
        // Answers come five a page: scrolling the question to its end loads the next ones.
        final AdapterView<?> solvedAnswers = (AdapterView<?>) solved.findViewById(R.id.listview_question);
        final ScrollView scroll = (ScrollView) solved.findViewById(R.id.scroll_question);
        // Each pass waits for the count, then scrolls to the bottom of the scroll view's child to
        // load the next page: 5 answers, then 10, then the last 2, for 12.
        for (final int count : new int[] {5, 10, 12}) {
            assertTrue(waitUntil(() -> solvedAnswers.getAdapter().getCount() == count));
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        }
        solved.findViewById(R.id.image_question_one).performClick();
        Intent picture = nextStarted();
        assertEquals(ShowImageViewActivity.class.getName(), picture.getComponent().getClassName());
        // The image extra is the host prefix plus consult 2's stored image1 path.
        assertEquals("http://wap.health.example" + server.find("consults", "2").getString("image1"), picture.getStringExtra("image"));

        // The chosen answer, the voice one, now comes first, where the screen marks the best answer.
        list(mine).performItemClick(null, 2, 0);
        final QuestionDetailActivity best = open(QuestionDetailActivity.class, nextStarted());
        final AdapterView<?> chosen = (AdapterView<?>) best.findViewById(R.id.listview_question);
        assertTrue(waitUntil(() -> chosen.getAdapter().getCount() == 2));
        View first = chosen.getAdapter().getView(0, null, chosen);
        assertEquals(server.find("responses", "2").getString("name"), ((TextView) first.findViewById(R.id.text_question_detail_name)).getText().toString());
        assertEquals(best.getString(R.string.best_answer), ((TextView) first.findViewById(R.id.text_questtion_type)).getText().toString());
    }

    @Test
    public void recommendedQuestionsAndTheirAnswers() throws Exception {
        final RecommendQuestionActivity recommended = open(RecommendQuestionActivity.class, new Intent());
        assertTrue(waitUntil(() -> rows(list(recommended)).getCount() == 2));
        // Pulled to refresh, the list is laid out again before the answer.
        Jobs.draw(recommended);
        // onRefresh is called directly instead of simulating a pull gesture.
        recommended.onRefresh();
        Jobs.relayout(list(recommended));
        assertTrue(waitUntil(() -> rows(list(recommended)).getCount() == 2));
        list(recommended).performItemClick(null, 2, 0);
        final RecommendQuestionDetailActivity detail = open(RecommendQuestionDetailActivity.class, nextStarted());
        final AdapterView<?> answers = (AdapterView<?>) detail.findViewById(R.id.lv_info_recommend_detail);
        assertTrue(waitUntil(() -> answers.getAdapter().getCount() == 2));
        // The answerer's phone is shown masked, with its middle four digits replaced by asterisks.
        assertEquals("138****0001", ((TextView) detail.findViewById(R.id.tv_tel_recommend_detail)).getText().toString());
    }
}
