/*
 * Drives the playback screens with media served over local HTTP: renderer pushes and controls on
 * PlayActivity, the image detail screen, the two demo players and the demo list, plus
 * URL-extension parsing and time formatting. TVUpnp.push starts an activity intent, and the push
 * helper hands that intent to a new or already running PlayActivity, so one player handles a
 * picture, a video and several songs in turn. Songs are registered with ShadowMediaPlayer before
 * they play so the shadow knows their length. PlaybackController.lastPosition becomes -10 after a
 * null push or a finished demo video.
 */
package com.rendara.tvservice.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rendara.tvservice.AppHost;
import com.rendara.tvservice.MainActivity;
import com.rendara.tvservice.R;
import com.rendara.tvservice.upnp.PlaybackController;
import com.rendara.tvservice.upnp.TVUpnp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PlayerTest extends AppHost {
    /**
     * The main screen launched before each test, also used as the context for MediaController.
     */
    private MainActivity main;

    @Before
    public void mainScreenRuns() {
        main = launchMain();
    }

    /**
     * Serves a real 40 by 30 PNG so decoding the picture succeeds, and returns its URL.
     */
    private String servePicture(String path) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        return serve(path, png.toByteArray());
    }

    private String serveSong(String path) throws Exception {
        String song = serve(path, new byte[]{1});
        // One byte of body is enough because playback is simulated; the MediaInfo gives a 60 s
        // length and no preparation delay, so the player is ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return song;
    }

    /**
     * The renderer pushes a URL; the intent it starts reaches the player as the system delivers it.
     */
    private ActivityController<PlayActivity> push(ActivityController<PlayActivity> player, String url) {
        // The started intent is taken off the shadow queue and delivered by hand: through launch
        // on the first push, otherwise through newIntent plus an idle so the running player
        // handles it.
        TVUpnp.push(url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (player == null) {
            return launch(PlayActivity.class, intent);
        }
        player.newIntent(intent);
        idle();
        return player;
    }

    @Test
    public void pushedMediaPlaysInThePlayer() throws Exception {
        ActivityController<PlayActivity> player = push(null, servePicture("/media/photo.png"));
        PlayActivity activity = player.get();
        waitFor("the picture", () -> ((ImageView) activity.findViewById(R.id.iv_image)).getDrawable() != null);
        assertEquals(View.INVISIBLE, activity.progressBar.getVisibility());

        String video = serve("/media/clip.mp4", new byte[]{1});
        push(player, video);
        VideoView videoView = activity.findViewById(R.id.vv_video);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        assertEquals(video, shadowOf(videoView).getVideoPath());

        // A ??Title_Singer suffix carries the music details: the text before the underscore shows
        // as the title and the rest as the singer.
        push(player, serveSong("/media/song.mp3") + "??Song_Singer");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llt_music).getVisibility());
        assertEquals("Song", ((TextView) activity.findViewById(R.id.music_information)).getText().toString());
        assertEquals("Singer", ((TextView) activity.findViewById(R.id.music_information_singer)).getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // EMULATE makes the shadow react to calls made in a wrong player state as the real
        // MediaPlayer does, so the next song switch also checks that the player is reset in a
        // valid order.
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        push(player, serveSong("/media/other.mp3") + "??Other");
        assertEquals("Other", ((TextView) activity.findViewById(R.id.music_information)).getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // Idling 60 s plays the song to its end, so the next push comes after completion.
        idleFor(60000);
        String plain = serveSong("/media/plain.mp3");
        push(player, plain);
        // Without the ?? suffix the URL becomes the data source unchanged.
        assertEquals(DataSource.toDataSource(plain), shadowOf(activity.mediaPlayer).getDataSource());
        assertTrue(TVUpnp.position() >= 0);

        TVUpnp.push(null);
        assertEquals(-10, PlaybackController.getInstance().lastPosition);
    }

    @Test
    public void rendererControlsTheMusic() throws Exception {
        ActivityController<PlayActivity> player = push(null, serveSong("/media/song.mp3") + "??Song_Singer");
        idle();
        PlayActivity activity = player.get();
        // pause and resume take effect without an idle; seek needs one before position reports
        // 5000.
        TVUpnp.pause();
        assertFalse(activity.mediaPlayer.isPlaying());
        TVUpnp.resume();
        assertTrue(activity.mediaPlayer.isPlaying());
        TVUpnp.seek(5000);
        idle();
        assertEquals(5000, TVUpnp.position());

        // Muting drops the music stream to 0 and unmuting brings back the volume of 3 set before
        // it.
        TVUpnp.setStreamVolume(3);
        assertEquals(3, (int) TVUpnp.currentVolume());
        TVUpnp.setStreamMute(true);
        assertEquals(0, activity.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));
        TVUpnp.setStreamMute(false);
        assertEquals(3, activity.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC));

        // After a null push, position reports -10 once and then the real 5000 again, so the first
        // read uses up the -10.
        TVUpnp.push(null);
        assertEquals(-10, TVUpnp.position());
        assertEquals(5000, TVUpnp.position());

        // stop finishes the player and starts the main screen.
        TVUpnp.stop();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageDetailShowsThePictureAndClosesAfterTenSeconds() throws Exception {
        Intent intent = new Intent(app, ImageDetailActivity.class).putExtra("extra_image_data", servePicture("/media/detail.png"));
        ImageDetailActivity first = launch(ImageDetailActivity.class, intent).get();
        waitFor("the picture", () -> ((ImageView) first.findViewById(R.id.imageView)).getDrawable() != null);
        // The detail screen finishes by itself once 10 s have passed.
        idleFor(10000);
        assertTrue(first.isFinishing());

        // The second launch finds the server stopped yet still ends up with a drawable after
        // idling.
        http.stop(0);
        http = null;
        ImageDetailActivity again = launch(ImageDetailActivity.class, intent).get();
        idle();
        assertNotNull(((ImageView) again.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void demoPlayersPlayTheirPathOrAskForOne() throws Exception {
        String video = serve("/media/demo.mp4", new byte[]{1});
        VideoViewDemo videoDemo = launch(VideoViewDemo.class, new Intent(app, VideoViewDemo.class).putExtra("extra_image_data", video)).get();
        VideoView videoView = videoDemo.findViewById(R.id.surface_view);
        assertEquals(video, shadowOf(videoView).getVideoPath());
        // Firing the completion listener by hand sets lastPosition to -10 and finishes the demo.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(-10, PlaybackController.getInstance().lastPosition);
        assertTrue(videoDemo.isFinishing());
        // With no path extra the demo shows a hint toast instead of playing.
        launch(VideoViewDemo.class, new Intent(app, VideoViewDemo.class));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please edit VideoViewDemo Activity"));

        Intent audio = new Intent(app, MediaPlayerDemo_Audio.class).putExtra("extra_image_data", serveSong("/media/song.mp3")).putExtra("music", "Song-Singer");
        // Registers the song with a 1000 ms preparation delay; the controller has no media player
        // before that time has been idled and a playing one after.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getStringExtra("extra_image_data")), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        MediaPlayerDemo_Audio audioDemo = launch(MediaPlayerDemo_Audio.class, audio).get();
        // The music extra Song-Singer is split at the dash, and Song shows as the title.
        assertEquals("Song", ((TextView) audioDemo.findViewById(R.id.music_information)).getText().toString());
        assertNull(audioDemo.mediaController.mediaPlayer);
        idleFor(1000);
        assertTrue(audioDemo.mediaController.mediaPlayer.isPlaying());
        // Two pauses in a row leave the music paused, so pause does not toggle.
        TVUpnp.pause();
        TVUpnp.pause();
        assertFalse(audioDemo.mediaController.mediaPlayer.isPlaying());
        // An empty path gets the same kind of hint toast as a missing one.
        launch(MediaPlayerDemo_Audio.class, new Intent(audio).putExtra("extra_image_data", ""));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please edit MediaPlayer_Audio Activity"));
    }

    /**
     * Each list row is a Map; collects its title entry.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add((String) ((Map<?, ?>) list.getItemAtPosition(i)).get("title"));
        }
        return titles;
    }

    @Test
    public void demoListOpensFromItsLauncherAndShowsThePlayersAsAFolderTree() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The launcher query finds two entries, the main screen first and the demo list second.
        assertEquals(MainActivity.class.getName(), entries.get(0).activityInfo.name);
        assertEquals(Support4Demos.class.getName(), entries.get(1).activityInfo.name);
        Intent demos = new Intent(launcher).setClassName(app, entries.get(1).activityInfo.name);
        Support4Demos top = launch(Support4Demos.class, demos).get();
        assertEquals(List.of("Player"), titles(top.getListView()));
        // Clicking a folder row starts the demo list again with EXTRA_PATH set to that folder;
        // launching that intent lists the folder's children.
        shadowOf(top.getListView()).performItemClick(0);
        Intent folder = shadowOf(app).getNextStartedActivity();
        assertEquals("Player", folder.getStringExtra(Support4Demos.EXTRA_PATH));

        Support4Demos players = launch(Support4Demos.class, folder).get();
        assertEquals(List.of("Image", "Video"), titles(players.getListView()));
        // Under Player, row 1 is Video and opens VideoViewDemo, and row 0 is Image and opens
        // ImageDetailActivity, which then closes after 10 s.
        shadowOf(players.getListView()).performItemClick(1);
        assertEquals(VideoViewDemo.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(players.getListView()).performItemClick(0);
        ImageDetailActivity image = launch(ImageDetailActivity.class, shadowOf(app).getNextStartedActivity()).get();
        idleFor(10000);
        assertTrue(image.isFinishing());
    }

    @Test
    public void urlExtensionIsReadFromTheLastPathSegment() {
        // Built but not created, as the test only needs parseUrlExtension and baseUrl.
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).get();
        // The ?? suffix and the #x fragment are cut, leaving baseUrl; the extension is lowercased,
        // so Song.MP3 gives mp3.
        assertEquals("mp3", activity.parseUrlExtension("http://h/a/Song.MP3??Title_Singer#x"));
        assertEquals("http://h/a/Song.MP3", activity.baseUrl);
        assertEquals("mp4", activity.parseUrlExtension("http://h/clip.mp4#t=10"));
        // Only the last path segment counts: the dot in dir.v2 is ignored and file has none, so
        // the result is empty.
        assertEquals("", activity.parseUrlExtension("http://h/dir.v2/file"));
        // A URL that is nothing but a fragment still gives png.
        assertEquals("png", activity.parseUrlExtension("#a.png"));
    }

    @Test
    public void timesAreShownAsMinutesOrHours() {
        MediaController controller = new MediaController(main, null);
        // 3725000 ms is 1 h 2 min 5 s and shows as 1:02:05 with an unpadded hour; under an hour
        // the form is mm:ss, so 65000 ms gives 01:05 and 999 ms rounds down to 00:00.
        assertEquals("1:02:05", controller.formatTime(3725000));
        assertEquals("01:05", controller.formatTime(65000));
        assertEquals("00:00", controller.formatTime(999));
    }
}
