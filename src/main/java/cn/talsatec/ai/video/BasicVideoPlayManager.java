/*
 * Plays one local video at a time on a SurfaceView through MyPlayer instances. addVideoInfo builds
 * and asynchronously prepares a new player, and once prepared it replaces the current one, which
 * is stopped and released. Playback starts only when a current player and a surface holder both
 * exist: play makes the surface visible and surfaceCreated hands the holder to the current player.
 * isplay remembers a play request made before any player was ready, so the prepare callback can
 * honour it. initSurfaceView must run first, since play and the size callback use its fields
 * unchecked.
 */
package cn.talsatec.ai.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.talsatec.ai.R;
import cn.talsatec.ai.util.FileUtils;

import com.talsatec.logutil.CombineLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class BasicVideoPlayManager implements MediaPlayer.OnVideoSizeChangedListener,SurfaceHolder.Callback  {
    private WeakReference<FrameLayout> mSurfaceLayout;
    private SurfaceView surfaceView;
    private SurfaceHolder mSurfaceHolder;
    private  MyPlayer mCurrentPlayer;
    private Context mContext;
    private OnVideoPlayStatus onVideoPlayStatus;
    public interface OnVideoPlayStatus{
        void onStarPlay();
        void onComplete();
    }
    public void setOnVideoPlayStatusListerner(OnVideoPlayStatus onVideoPlayStatus){
        this.onVideoPlayStatus=onVideoPlayStatus;
    }
    /**
     * Set by play when no current player exists; playMuc checks it after preparation. Errors,
     * completion and each new load clear it.
     */
    boolean isplay=false;
    /**
     * Makes play re-prepare tempPlayer from the stored videoInfo and videoId instead of starting
     * the current player; cleared after that attempt.
     */
    boolean isRepeatPlay=false;
    public BasicVideoPlayManager(Context context){
       this.mContext=context;

    }
    public void initSurfaceView(View view){
        Log.w("leashencc","initSurfaceView");
        if(view==null){
            return;
        }
        surfaceView=view.findViewById(R.id.video_iew);
        mSurfaceLayout = new WeakReference<>((FrameLayout) view.findViewById(R.id.video_layout));
        surfaceView.getHolder().addCallback(this);
    }
    String videoId;
    String videoInfo;
    //viode 是本地路径
    public void addVideoInfo(String  videoId,String videoInfo){
        this.videoId=videoId;
        this.videoInfo=videoInfo;
        loadVideo(videoId,videoInfo,0);


    }


    public MyPlayer getTempPlayer() {
        return tempPlayer;
    }

    MyPlayer tempPlayer;

    /**
     * mark is a start offset in milliseconds; only values above 50 seek before the new player
     * becomes current. addVideoInfo always passes 0.
     */
    private void loadVideo(String key,String voide, int mark){
        Log.w("xxx","delayTimeInMil:"+mark);
        tempPlayer=new MyPlayer(voide);
        tempPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        tempPlayer.setOnVideoSizeChangedListener(this);
        tempPlayer.setScreenOnWhilePlaying(true);
        tempPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int i, int i1) {
                isplay=false;
                Log.w("leashenMP","onError:"+i+"   "+i1);
                // Returning true marks the error handled, so the completion listener is not
                // called. Only a non-current player is released here.
                if (player != mCurrentPlayer) {
                    player.reset();
                    player.release();
                }
                return true;
            }
        });
        tempPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isplay=false;
                Log.w("leashenMP","播放完毕");
                onMyVideoPlayCompleted(mp);
                if(onVideoPlayStatus!=null){
                    onVideoPlayStatus.onComplete();
                }
                // Uses the tempPlayer field as it is now, which may already be newer than mp.
                tempPlayer.onCompletion();

            }
        });
        try {
            FileUtils fileUtils=FileUtils.getInstance();
           String   filePath=null;
            // When FileUtils reports the mapped name as existing, its path replaces the one passed
            // in.
            String newK=fileUtils.getWordVideoFormatName(key);
            if(fileUtils.isExist(newK)){
                filePath=fileUtils.getFilePath(newK);
            }
            if(!TextUtils.isEmpty(filePath)){
                voide=filePath;
            }
            // With no path, tempPlayer is released without being prepared.
            if(voide==null){
                tempPlayer.release();
                return;
            }
            CombineLog.d("leashen","basic加载视频资源："+voide);
            // Clears an earlier pending request, so play must be called after this load for the
            // new player to start.
            isplay=false;
            tempPlayer.setDataSourceO(mContext, voide, "0");
            tempPlayer.prepareAsyncO();
            // Captured so the callback can tell if loadVideo ran again meanwhile; a replaced
            // player that finishes preparing is released instead of shown.
            final MyPlayer preparingPlayer=tempPlayer;
            tempPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    Log.w("xxx", "tempPlayer: onPrepared");
                    if (preparingPlayer != tempPlayer) {
                        clearPlayer(preparingPlayer);
                        return;
                    }
                    preparingPlayer.setStatus("Prepared");

                    // The old player is stopped and detached from the surface before the new one
                    // takes its place.
                    if (mCurrentPlayer != null) {
                        if (mCurrentPlayer.isPlaying()) {
                            mCurrentPlayer.stopO();
                        }
                        mCurrentPlayer.setDisplay(null);
                    }
                    Log.w("leashenMP","跳转"+mark+"毫秒");
                    // With a seek, the swap waits for onSeekComplete while playMuc below runs at
                    // once. Without one, the old player is released and replaced immediately.
                    if (mark > 50) {
                        preparingPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {
                                Log.w("leashenMP","跳转完毕");
                                clearPlayer(mCurrentPlayer);
                                mCurrentPlayer=preparingPlayer;
                            }
                        });
                        preparingPlayer.seekTo(mark);
                    }else {
                        clearPlayer(mCurrentPlayer);
                        mCurrentPlayer=preparingPlayer;
                    }
                  playMuc();
                }
            });

        } catch (IOException e) {

            // The player is released, but tempPlayer still refers to it.
            Log.w("leashenMP", tempPlayer.toString()+"设置失败");
            clearPlayer(tempPlayer);
        }catch (Exception e){
            Log.w("leashenMP", tempPlayer.toString()+"设置失败:"+e.getMessage());
            clearPlayer(tempPlayer);
        }
    }

    public void playMuc(){
        if(isplay){
            play();
        }
    }

    public  void setRepeatPlay(boolean repeat){
        isRepeatPlay=repeat;
    }
    /**
     * Without a current player this only sets isplay, which the next prepare callback turns into a
     * real start.
     */
    public void play(){
        Log.w("leashen","开始播放");
        if(!isRepeatPlay){
            if(mCurrentPlayer!=null){
               // Making the SurfaceView visible leads to surfaceCreated, where the current player
               // gets the holder and starts; a surface that already exists gets it here.
               surfaceView.setVisibility(View.VISIBLE);
               if(mSurfaceHolder!=null){
                   initCurrentPlayer(mSurfaceHolder);
               }
            }else {
                isplay=true;
                Log.w("leashen","mCurrentPlayer是空");
            }
            if(mSurfaceHolder!=null){
                Log.w("leashen","holder不是空");
            }else {
                Log.w("leashen","holder是空");
            }
        }else {
            try {
                // Repeat mode reuses tempPlayer with the current holder and the stored source. The
                // listener is set before prepareO so it is in place when preparation finishes.
                tempPlayer.setDisplay(mSurfaceHolder);
                tempPlayer.setDataSourceO(mContext, videoInfo, videoId);
                tempPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        surfaceView.invalidate();//用于刷新布局
                        tempPlayer.startO();
                        // Clearing the flag sends the next play down the normal path; the catch
                        // below does the same on failure.
                        isRepeatPlay=false;
                    }
                });
                tempPlayer.prepareO();
            } catch (IOException e) {
                e.printStackTrace();
                Log.w("leashenMP", "repeat play failed:"+e.getMessage());
                isRepeatPlay=false;
            }

        }
    }

    /**
     * Returns the finished player to idle without releasing it; clearPlayer or stopPlay does that
     * later.
     */
    private void onMyVideoPlayCompleted(MediaPlayer mp) {
        // 当前播放结束将播放结束的Player移除
       mp.setDisplay(null);
        mp.reset();
    }
    /**
     * Stops only a playing player, then resets and releases it; null is ignored.
     */
    private void clearPlayer(MyPlayer player) {
        if (player != null) {
            if (player.isPlaying()) {
                player.stopO();
            }
            player.reset();
            player.release();
        }
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {

        FrameLayout surfaceLayout = mSurfaceLayout.get();
        if (surfaceLayout != null) {
            changeVideoSize(mp, surfaceLayout.getWidth(), surfaceLayout.getHeight());
        }
    }
    /**
     * Fits the video inside width by height, keeping its aspect, by dividing by the larger size
     * ratio. For 1920x1080 in 1000x1000 the ratios are 1.92 and 1.08, so it becomes 1000x563. A
     * layout measured 0 wide gives 0x0.
     */
    public void changeVideoSize(MediaPlayer mp, int width, int height) {

        int vWidth =mp.getVideoWidth();
        int vHeight = mp.getVideoHeight();
        Log.w("leashen","VideoSize:"+vWidth+"   "+vHeight);

        float wRatio = vWidth / (float)width;
        float hRatio = vHeight / (float)height;

        float ratio = Math.max(wRatio, hRatio);
        width = (int) Math.ceil(vWidth / ratio);
        height = (int) Math.ceil(vHeight / ratio);

        FrameLayout surfaceLayout = mSurfaceLayout.get();
        if (surfaceLayout != null) {
            // RelativeLayout params, so the FrameLayout is expected to sit in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            surfaceLayout.setLayoutParams(layoutParams);
        }
    }


    /**
     * Unlike release, this leaves the SurfaceView visible.
     */
    public void stopPlay(){
        if(mCurrentPlayer!=null){
            Log.w("leashenss","停止播放");
            if(mCurrentPlayer.isPlaying()){
                mCurrentPlayer.stopO();
            }
            mCurrentPlayer.reset();
            mCurrentPlayer.release();

            mCurrentPlayer=null;

        }
    }
    public void release(){

        if(mCurrentPlayer!=null){
            clearPlayer(mCurrentPlayer);
            mCurrentPlayer=null;
        }
        if(surfaceView!=null){
            // Hidden so the next play, which shows it again, goes through surfaceCreated as
            // described there.
            surfaceView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Stores the holder even with no current player, so a later play can attach it directly. With
     * a player, it attaches the display, reports onStarPlay on the first rendered frame and
     * starts. An IllegalStateException is logged, not rethrown.
     */
    private void initCurrentPlayer(SurfaceHolder holder) {

        Log.w("xxx", "surfaceCreated");
        mSurfaceHolder = holder;
        if (mCurrentPlayer != null) {
            Log.w("leashen","surfaceCreated currentPlayer setDisplay holder");

            try {
                mCurrentPlayer.setDisplay(mSurfaceHolder);
                Log.w("leashen","设置setDisplay成功");
                mCurrentPlayer.setOnInfoListener(
                        new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer mp, int what,
                                                  int extra) {
                                Log.e("xxx", "onInfo");
                                switch (what) {
                                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                                        if(onVideoPlayStatus!=null){
                                            onVideoPlayStatus.onStarPlay();
                                        }
                                        break;
                                }
                                return true;
                            }
                        });
                mCurrentPlayer.startO();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.w("leashen","设置setDisplay失败");
            }


        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder){
        initCurrentPlayer(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.v("xxx", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("xxx", "surfaceDestroyed");
        // Cleared so play does not attach a destroyed surface.
        mSurfaceHolder = null;
    }

    public  MyPlayer getmCurrentPlayer(){
        return mCurrentPlayer;
    }
}
