/*
 * Plays a video, and for network URLs first downloads it on a background thread into a cache file
 * under external storage. Messages then switch playback to that growing file. init must run before
 * playvideo, because it sets the URLs and the player listeners. The download thread posts READY
 * once enough bytes exist, UPDATE after more data, and END when the stream finishes. The handler
 * reloads the file and resumes at the last recorded position. onMeasure fits the view to the
 * video's aspect ratio.
 */
package com.alnedex.interactive.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alnedex.core.tools.LogTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AlnedexVideoView extends VideoView {

  /**
   * 2,048,000 bytes must be cached before the first playback starts.
   */
  private static final int READY_BUFF = 2048000;//target video buff size


  /**
   * After playback has started, 1,024,000 new bytes trigger a reload, multiplied by errorCnt+1.
   */
  private static final int CACHE_BUFF = 1024 * 1000;//update video buff
  
  private final static int VIDEO_STATE_UPDATE = 0;//update video state UI
  
  private final static int CACHE_VIDEO_READY = 1;//ready to play
  
  private final static int CACHE_VIDEO_UPDATE = 2;//update video according to error
  
  private final static int CACHE_VIDEO_END = 3;//video loading finish
  
  private MediaController mMediaController;

  private int videoWidth;

  private int videoHeight;
  
  private View bgView;//imageview to show when loading

  private String remoteUrl;//target video url

  private String localUrl;//cache file path
  
  /**
   * Runs on the thread that created the view, so the download thread's messages reach the
   * VideoView calls there.
   */
  private final Handler mHandler = new Handler()
  {
      public void handleMessage(Message message)
      {
          switch(message.what){
	          case VIDEO_STATE_UPDATE:
	        	  // Example: 512,000 of 2,048,000 bytes gives 25.00%; a mediaLength of 0 yields a
	        	  // non-finite double rather than an exception.
	        	  double cachepercent = readSize * 100.0 / mediaLength * 1D;
	              String text = String.format("已缓存: [%.2f%%]", new Object[] { Double.valueOf(cachepercent) });
	              if(isPlaying()){
	            	  // The position saved here is where onPrepared seeks after each reload.
	            	  curPosition = getCurrentPosition();
	            	  int length = getDuration();
	            	  if(length == 0) length = 1;
	            	  double playpercent = curPosition * 100.0 / length * 1D;
	            	  // Example: 3,725,000 ms is 3725 s, so h=1, m=2, s=5, shown as 01:02:05.
	            	  int seconds = curPosition / 1000;
	            	  int h = seconds/(3600);
	              	int m = seconds/60%60;
	              	int s = seconds%60;
	            	  text += String.format(" 播放: %02d:%02d:%02d [%.2f%%]", new Object[]{h, m, s, Double.valueOf(playpercent) });
	              }
	              // Reschedules itself every second until the view is detached; the formatted text
	              // is built but not shown anywhere.
	              mHandler.sendEmptyMessageDelayed(0, 1000L);
	        	  break;
	          case CACHE_VIDEO_READY:
	        	  LogTools.showLogB("viewbg:"+bgView);
	        	  if(bgView != null){
	        		  bgView.setVisibility(View.GONE);
	        	  }
	        	  // isready switches the download loop to CACHE_BUFF thresholds; setVideoPath
	        	  // prepares the file, and onPrepared then seeks and starts.
	        	  isready = true;
	              setVideoPath(localUrl);
	              requestFocus();
	        	  break;
	          case CACHE_VIDEO_UPDATE:
	        	  LogTools.showLogB("viewbg:"+bgView);
	        	  if(bgView != null){
	        		  bgView.setVisibility(View.GONE);
	        	  }
	        	  // Reloads only after an error or while stopped, so playback that is still
	        	  // running is not cut off; the reload resumes at curPosition.
	        	  if(iserror || !isPlaying()){
	        		  setVideoPath(localUrl);
		              start();
		              iserror = false;
	        	  }
	        	  break;
	          case CACHE_VIDEO_END:
	        	  // After the download ends, one final reload lets playback reach the end of the
	        	  // full file.
	        	  if(iserror || !isPlaying()){
	        		  setVideoPath(localUrl);
		              start();
		              iserror = false;
	        	  }
	        	  break;
          }
          super.handleMessage(message);
      }

  };

  private boolean isready = false;
  
  private boolean iserror = false;
  
  private int errorCnt = 0;
  
  private int curPosition = 0;

  private long mediaLength = 0L;

  private long readSize = 0L;

  public AlnedexVideoView(Context context, AttributeSet attrs) {
      super(context, attrs);
  }

  public void init(String video){
	  remoteUrl = video;
	  // The timestamp gives each init call a new cache file name.
	  localUrl = Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoCache/"
                   +System.currentTimeMillis()+".mp4";
	  mMediaController = new MediaController(getContext());
      setMediaController(mMediaController);
      setOnPreparedListener(new MediaPlayer.OnPreparedListener()
      {
          public void onPrepared(MediaPlayer video)
          {
              videoWidth = video.getVideoWidth();
              videoHeight = video.getVideoHeight();
              // Resumes from the last recorded position, which is 0 on the first prepare.
              seekTo(curPosition);
              video.start();
          }
      });
      setOnCompletionListener(new MediaPlayer.OnCompletionListener()
      {
          public void onCompletion(MediaPlayer video)
          {
              // Only the end of the whole video starts the next play from the beginning; the end
              // of a partly downloaded cache keeps the position for the next reload.
              if(readSize >= mediaLength)
                  curPosition = 0;
              pause();
              return;
          }
      });
      setOnErrorListener(new MediaPlayer.OnErrorListener()
      {
          public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
          {
        	  iserror = true;
              errorCnt += 1;
              pause();
              // Returning true marks the error handled, so VideoView shows no error dialog and the
              // completion listener is not called; iserror makes the next update reload.
              return true;
          }
      });
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
      // getDefaultSize takes the size from the spec unless it is UNSPECIFIED. One side is then
      // shrunk to keep the aspect ratio: 1280x720 in 1080x1920 gives 1080x607.
      int width = getDefaultSize(videoWidth, widthMeasureSpec);
      int height = getDefaultSize(videoHeight, heightMeasureSpec);
      if(videoWidth > 0 && videoHeight > 0)
          if(videoWidth * height > videoHeight * width)
              height = videoHeight * width / videoWidth;
          else
          if(videoWidth * height < videoHeight * width)
              width = videoWidth * height / videoHeight;
      LogTools.showLogB((new StringBuilder("setting size: ")).append(width).append('x').append(height).toString());
      setMeasuredDimension(width, height);
  }

  protected void onDetachedFromWindow()
  {
      super.onDetachedFromWindow();
      // Stops the once-a-second state loop by dropping pending messages.
      mHandler.removeCallbacksAndMessages(null);
  }
  
  public void playvideo(final View viewbg){
	  bgView = viewbg;
	    // A non-network path plays directly, and bgView is left as it is.
	    if(!URLUtil.isNetworkUrl(remoteUrl)){
	    setVideoPath(remoteUrl);
          start();
	  }else{
		  new Thread(new Runnable()
	      {
	          public void run()
	          {
	        	  FileOutputStream os = null;
	        	  InputStream input = null;
	              try
	              {
	            	  URL url = new URL(remoteUrl);
				      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
				      final File cacheFile = new File(localUrl);
				      	if(!cacheFile.exists()){
				      		cacheFile.getParentFile().mkdirs();
				      		cacheFile.createNewFile();  
				      	}
				      // The resume offset is the number of bytes already in the cache file, which
				      // is 0 for a new file.
				      readSize = cacheFile.length();
				      // Append mode places new bytes after the existing ones, matching the Range
				      // start.
				      os = new FileOutputStream(cacheFile, true);
				      connection.setRequestProperty("User-Agent", "NetFox");
	            	  // "bytes=N-" requests the rest of the resource from offset N.
	            	  connection.setRequestProperty("RANGE", (new StringBuilder("bytes=")).append(readSize).append("-").toString());  
	  				  input = connection.getInputStream();
	  				  // This is the number of remaining bytes. If it is -1 (unknown), the thread
	  				  // ends without messages; otherwise adding readSize gives the full size.
	  				  mediaLength = connection.getContentLength();
	  				  System.out.println("mediaLength:"+mediaLength);
	  				  if(mediaLength == -1)
	  					  return;
	  				  mediaLength += readSize;
	  				  byte []buf = new byte[4096];
  					  long positionSize = 0L;
	  				  // size first serves as message code 0, which starts the state loop, and is
	  				  // then reused as the read count.
	  				  int size = VIDEO_STATE_UPDATE;
	  				  mHandler.sendEmptyMessage(size);
	  				  while((size = input.read(buf)) != -1){
	  					  // a failed write is logged and the download goes on
	  					  try {
	  						  os.write(buf, 0, size);
		  					  readSize += size;
	  					  } catch (Exception e) {
	  						  e.printStackTrace();
	  					  }
		  					  if(!isready){
		  						  // positionSize holds readSize at the last message, so READY is
		  						  // sent once, when more than 2,048,000 bytes are cached.
		  						  if(readSize - positionSize > READY_BUFF){
		  							  positionSize = readSize;
		  							  mHandler.sendEmptyMessage(CACHE_VIDEO_READY);
		  						  }
		  					  }else{
		  						  // Example: with errorCnt 2, each reload waits for more than
		  						  // 3,072,000 new bytes.
		  						  if(readSize - positionSize > CACHE_BUFF*(errorCnt+1)){
		  							  positionSize = readSize;
		  							  mHandler.sendEmptyMessage(CACHE_VIDEO_UPDATE);
		  						  }
		  					  }
	  					  
	  				  }
	  				  mHandler.sendEmptyMessage(CACHE_VIDEO_END);
	              }
	              catch(Exception e)
	              {
	                  e.printStackTrace();
	              }
	              finally{
					// Close failures are ignored, so the second stream is still closed.
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
						}
					}
					if (input != null) {
						try {
							input.close();
						} catch (IOException e) {
						}
					}
				}
	        	  
	          }
	      }).start();
	  }
  }
  

  
}
