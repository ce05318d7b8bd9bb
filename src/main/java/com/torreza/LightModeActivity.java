/*
 * Runs one full-screen light effect. The fragment_type extra picks a fragment and a matching music
 * file. Brightness is raised on entry and lowered on leaving, and music starts automatically when
 * the saved preference allows. The music button toggles playback and saves the choice, and the
 * exit button takes the same path as back, which restores brightness and stops the shared Player.
 */
package com.torreza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreza.fragment.BaseFragment;
import com.torreza.fragment.BirthdayFragment;
import com.torreza.fragment.ColorFragment;
import com.torreza.fragment.DanceFragment;
import com.torreza.fragment.DiscoFragment;
import com.torreza.fragment.FlashFragment;
import com.torreza.fragment.PartyFragment;
import com.torreza.fragment.WarningFragment;
import com.torreza.utils.BrightnessUtils;
import com.torreza.utils.Player;
import com.torreza.utils.PreferenceManager;

public class LightModeActivity extends AppCompatActivity {
    /**
     * Types 0 to 6 map to the fragments chosen in onCreate.
     */
    public static void actionStart(Context context, int fragmentType) {
        Intent intent = new Intent(context, LightModeActivity.class);
        intent.putExtra("fragment_type", fragmentType);
        context.startActivity(intent);
    }
    @BindView(R.id.iv_music)
    ImageView ivMusic;
    private Player player;
    private boolean autoMusic;
    /**
     * Stays empty for type 6, so autoplay and the music toggle both do nothing there.
     */
    private String musicFile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_light_mode);
        ButterKnife.bind(this);

        BrightnessUtils.setBrightness(this, 255.0F);
        player = Player.getInstance();

        // A missing extra gives 0, which selects the birthday fragment and music_01.mp3.
        int fragmentType = getIntent().getIntExtra("fragment_type", 0);
        BaseFragment fragment = null;
        switch (fragmentType) {
            case 0:
                musicFile = "music_01.mp3";
                fragment = new BirthdayFragment();
                break;
            case 1:
                musicFile = "music_02.mp3";
                fragment = new FlashFragment();
                break;
            case 2:
                musicFile = "music_03.mp3";
                fragment = new PartyFragment();
                break;
            case 3:
                musicFile = "music_04.mp3";
                fragment = new DiscoFragment();
                break;
            case 4:
                musicFile = "music_05.mp3";
                fragment = new WarningFragment();
                break;
            case 5:
                musicFile = "music_06.mp3";
                fragment = new DanceFragment();
                break;
            case 6:
                // Color mode has no music, so the toggle is hidden.
                ivMusic.setVisibility(View.GONE);
                fragment = new ColorFragment();
                break;
            default:
                break;
        }

        autoMusic = PreferenceManager.isAutoMusic();
        if (autoMusic) {
            if (!TextUtils.isEmpty(musicFile)) {
                player.playMusic(musicFile, true, true);
            }
        }
        // The button is selected when music is off, so autoMusic true gives an unselected button.
        ivMusic.setSelected(!autoMusic);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Brightness and playback are restored after the activity begins finishing; the exit
        // button also comes through here.
        BrightnessUtils.setBrightness(this, 100.0F);
        player.stop();
    }

    @OnClick({R.id.iv_music, R.id.iv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_music:
                // Does nothing in a mode without music.
                if (!TextUtils.isEmpty(musicFile)) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.playMusic(musicFile, true, true);
                    }
                    // Sets the selection to the old preference before flipping it. With autoMusic
                    // true, the button becomes selected and false is saved, matching the off
                    // state.
                    ivMusic.setSelected(autoMusic);
                    autoMusic = !autoMusic;
                    PreferenceManager.setAutoMusic(autoMusic);
                }
                break;
            case R.id.iv_exit:
                // Reuses the back path so brightness and music are restored.
                onBackPressed();
                break;
        }
    }
}
