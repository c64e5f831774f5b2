/*
 * Plays a video in the movie_activity layout, taking the file name from the "PATH" intent extra
 * and looking it up in the app's internal files directory. A standard MediaController is attached
 * to the VideoView, and playback is started at the end of onCreate.
 */
package pr.lib.prapp;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 동영상 보기(비디오만 재생하는 세로 화면모드)
 */
public class PRMoviePortraitActivity extends Activity {
	
	/** 전달된 파일정보 */
	String sFilePath = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.movie_activity);
		Intent intent = getIntent();
		sFilePath = intent.getStringExtra("PATH");
		
		VideoView videoView = (VideoView) findViewById(R.id.videoView1);
		// The extra is joined onto getFilesDir, so it must be a path relative to internal storage;
		// a missing extra becomes the literal name "null".
		videoView.setVideoURI(Uri.parse(getFilesDir().getPath() + "/" + sFilePath));
		//MediaController 상속하여 커스텀 가능하다.
		MediaController controller = new MediaController(PRMoviePortraitActivity.this);
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
             @Override
             public void onPrepared(MediaPlayer mp) {   
        
            
             }
		});
		videoView.start();
	}
}
