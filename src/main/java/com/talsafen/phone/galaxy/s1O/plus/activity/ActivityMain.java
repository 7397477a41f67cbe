/*
 * Hosts the main music library screen: a five-tab pager of fragments, a toolbar search box, and a
 * bottom bar for the current song. On create it binds views, builds the tabs, then asks for
 * storage read permission where the platform needs it. Once access is granted, a background thread
 * fills the list fields and a main-thread handler passes them to the application object and the
 * fragments. Playback events from EventBus keep the bottom bar, the audio list and the favorites
 * list in step with the current song. Tab text colours and the search bar are swapped by hand as
 * pages change.
 */
package com.talsafen.phone.galaxy.s1O.plus.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.inmobi.ads.adutils.AdUtils;
import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.TabPagerAdapter;
import com.talsafen.phone.galaxy.s1O.plus.data.MediaRepository;
import com.talsafen.phone.galaxy.s1O.plus.data.SongDatabase;
import com.talsafen.phone.galaxy.s1O.plus.common.BlurTarget;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.customView.BottomBar;
import com.talsafen.phone.galaxy.s1O.plus.rate.RateDialog;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.NamePair;
import com.talsafen.phone.galaxy.s1O.plus.model.Playlist;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.model.Track;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAlbum;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmArtist;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmAudio;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmFolder;
import com.talsafen.phone.galaxy.s1O.plus.fragment.FrmListPavorite;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityMain extends BaseActivity {

  private TabPagerAdapter pagerAdapter;
  private FrmAlbum albumFragment;
  private FrmArtist artistFragment;
  private FrmFolder folderFragment;
  private FrmListPavorite favoriteFragment;
  private FrmAudio audioFragment;
  @BindView(R.id.imMainBg)
  ImageView imMainBg;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tabs)
  PagerSlidingTabStrip tabStrip;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.bottomBar)
  BottomBar bottomBar;
  @BindView(R.id.viewBlur)
  View viewBlur;
  private ArrayList<Song> songs = new ArrayList<>();
  private ArrayList<Song> queue = new ArrayList<>();

  private ArrayList<Track> artists = new ArrayList<>();
  private ArrayList<Playlist> albums = new ArrayList<>();
  private EditText searchField;
  /**
   * True while the custom search bar is shown; toggleSearch, closeSearch and onBackPressed branch
   * on it.
   */
  private boolean searching;
  /**
   * Set in initToolbar, so initToolbar has to run before initViews and the page listener, which
   * both index into it.
   */
  private LinearLayout tabsContainer;
  private MediaRepository songLoader;
  private boolean dataLoaded = false;
  /**
   * Stays null until onCreateOptionsMenu runs; toggleSearch and closeSearch set its icon.
   */
  private MenuItem searchMenuItem;
  private ProgressDialog progressDialog;
  /**
   * Last playback progress taken from an EventBus pair, forwarded to the detail screen on a bottom
   * bar tap.
   */
  private float progress = 0;
  private Song currentSong;

  private void initToolbar() {
    setSupportActionBar(toolbar);
    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorTxtArtist));
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setHomeButtonEnabled(false);
    // The cast expects the strip's first child to be the LinearLayout that holds one TextView per
    // tab.
    tabsContainer = (LinearLayout) tabStrip.getChildAt(0);
    tabStrip.setIndicatorColor(getResources().getColor(R.color.colorSelectTabs));
  }

  private void initListeners() {
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(final int position) {

        // The catch lets a page change go through even when closeSearch throws, for instance
        // before the options menu has set searchMenuItem.
        try {
          closeSearch();
        } catch (Exception e) {
        }

        // Example: selecting page 2 gives tab 2 the select colour and tabs 0, 1, 3 and 4 white;
        // selecting page 0 also reloads the favorites list.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
          if (i == position) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.colorSelectTabs));
          } else {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(R.color.colorWhite));
          }
          if (position == 0 && favoriteFragment != null) {
            favoriteFragment.loadFavorites();
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    bottomBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The extra keys are plain strings, so the screen that reads them has to use identical
        // text.
        Intent intent = new Intent(ActivityMain.this, ActivityDetail.class);
        intent.putExtra("key put intent details", currentSong);
        intent.putExtra("key put intent", progress);
        // The startActivity overload that takes an options bundle exists from API 16; older
        // devices start the screen without the shared transition.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
          startActivity(intent, bottomBar.makeTransitionOptions(ActivityMain.this).toBundle());
        } else {
          startActivity(intent);
        }
      }
    });

  }

  /**
   * The five tabs are added in a fixed order: 0 favorites, 1 audio, 2 album, 3 artist, 4 folder. The
   * search switch in toggleSearch depends on this order.
   */
  private void initViews() {
    // Fresh lists are made here; loadThread appends into whichever lists these fields hold when it
    // runs.
    songs = new ArrayList<>();
    artists = new ArrayList<>();
    albums = new ArrayList<>();
    // Not cancelable, so the dialog stays up until loadHandler cancels it after the load.
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.loading));
    progressDialog.setCancelable(false);

    // load song
    songLoader = new MediaRepository(this);

    //init fragment
    albumFragment = new FrmAlbum();
    artistFragment = new FrmArtist();
    folderFragment = new FrmFolder();
    favoriteFragment = new FrmListPavorite();
    audioFragment = new FrmAudio();
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(favoriteFragment, getString(R.string.favorite));
    pagerAdapter.addFragment(audioFragment, getString(R.string.audio));
    pagerAdapter.addFragment(albumFragment, getString(R.string.album));
    pagerAdapter.addFragment(artistFragment, getString(R.string.Artist));
    pagerAdapter.addFragment(folderFragment, getString(R.string.folder));
    viewPager.setAdapter(pagerAdapter);
    // A limit of at least four keeps all five pages alive, so filtering and the load callback can
    // reach each fragment at any time.
    viewPager.setOffscreenPageLimit(4);
    tabStrip.setViewPager(viewPager);

    // The audio tab opens first; its text is coloured here because the page listener is only added
    // later in initListeners, so setCurrentItem reaches no listener.
    TextView textItem = (TextView) tabsContainer.getChildAt(1);
    viewPager.setCurrentItem(1);
    textItem.setTextColor(getResources().getColor(R.color.colorSelectTabs));

    // Runs last, after all fragments exist, since the load callback calls into them.
    checkPermissionAndLoad();
  }

  // Loads the media lists off the main thread, then notifies loadHandler
  Thread loadThread = new Thread(new Runnable() {
    @Override
    public void run() {
      // Runs on the worker thread; the main thread reads these lists only after the message below,
      // which is sent after all three adds.
      artists.addAll(songLoader.getAlbums());
      albums.addAll(songLoader.getArtists());
      songs.addAll(songLoader.getSongs());
      Message message = Message.obtain();
      message.obj = "Finish load data";
      loadHandler.sendMessage(message);
    }
  });

  /**
   * Built with the no-argument constructor while the activity is constructed on the main thread,
   * so handleMessage runs on the main looper, where fragment views may be touched. The message
   * content is ignored.
   */
  Handler loadHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      MyApplication.getInstance(getApplicationContext()).setSongs(songs);
      try {
        audioFragment.setupList();
        albumFragment.loadAlbums();
        artistFragment.loadArtists();
      } catch (Exception e) {
        e.printStackTrace();
      }
      progressDialog.cancel();

    }
  };

  public ArrayList<Track> getArtists() {
    return this.artists;
  }

  public void setCurrentSong(Song song) {
    this.currentSong = song;
  }

  public Song getCurrentSong() {
    return this.currentSong;
  }

  public void showSong(Song song) {
    setCurrentSong(song);
    // A null song only clears currentSong; the bottom bar keeps whatever it last showed.
    if (song != null) {
      bottomBar.setVisibility(View.VISIBLE);
      bottomBar.setSong(song);
      if (MyService.player != null) {
        // The play icon follows the service player when one exists; otherwise it keeps its current
        // state.
        bottomBar.updatePlayIcon(MyService.player.isPlaying());
      }
      imMainBg.setVisibility(View.GONE);
      viewBlur.setVisibility(View.GONE);
      Picasso.with(this).load(song.getImageUrl()).into(BlurTarget.create(viewBlur, imMainBg, 0.7f, 50));
    }
  }

  public ArrayList<Playlist> getAlbums() {
    return this.albums;
  }

  public ArrayList<Song> getSongs() {
    return this.songs;
  }

  public void toggleSearch() {
    ActionBar actionBar = getSupportActionBar();

    if (searching) {
      closeSearch();
    } else {
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setCustomView(R.layout.search_bar);
      actionBar.setDisplayShowTitleEnabled(false);
      searchField = (EditText) actionBar.getCustomView().findViewById(R.id.edt_search);

      searchField.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
          // Example: on page 3 the text goes to the artist filter; page 4, the folder tab, has no
          // case, so typing there filters nothing.
          switch (viewPager.getCurrentItem()) {
            case 0:
              favoriteFragment.filter(text.toString());
              break;
            case 1:
              audioFragment.filterSongs(text.toString());
              break;
            case 2:
              albumFragment.filterAlbums(text.toString());
              break;
            case 3:
              artistFragment.filterArtists(text.toString());
              break;
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });
      // Focus comes first so the soft keyboard has a field to attach to.
      searchField.requestFocus();
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);

      // With the close icon showing, the next tap on the same item reaches closeSearch through
      // toggleSearch.
      searchMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_close));
      searching = true;
    }
  }

  public void closeSearch() {
    searching = false;
    try {
      // Clearing the text fires onTextChanged with an empty string, resetting the current tab's
      // filter; the catch covers searchField still being null when search was never opened.
      searchField.setText("");
      CommonUtils.hideKeyboard(this, searchField);
    } catch (Exception e) {
    }
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowCustomEnabled(false);
    actionBar.setDisplayShowTitleEnabled(true);
    searchMenuItem.setIcon(getResources().getDrawable(R.drawable.ic_search));
  }

  public void checkPermissionAndLoad() {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(this,
              Manifest.permission.READ_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
        // Request code 1 is matched in onRequestPermissionsResult, which starts the load once
        // access is granted.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                1);
      } else {
        loadData();
      }
    } else {
      loadData();
    }

  }

  public void loadData() {
    progressDialog.show();
    loadThread.start();
    // A song remembered by the application is shown at once, while the lists are still loading.
    if (MyApplication.getInstance(this).getCurrentSong() != null) {
      showSong(MyApplication.getInstance(this).getCurrentSong());
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String permissions[], @NonNull int[] grantResults) {
    switch (requestCode) {
      case 1: {
        // On denial or an empty result nothing loads and the progress dialog is never shown.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          loadData();
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back closes an open search first; otherwise the rate dialog is shown and super.onBackPressed
    // is never called here.
    if (searching) {
      closeSearch();
      CommonUtils.hideKeyboard(this, searchField);
    } else {
      RateDialog.showRateDialog(this);


    }


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    AdUtils.getInstance(this).loadShowAdRate(this);
    SongDatabase.getInstance(this).close();
    // Binding has to follow setContentView, since views are looked up in the inflated layout, and
    // precede initToolbar, which uses toolbar.
    ButterKnife.bind(this);
    // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
    EventBus.getDefault().register(this);
    currentSong = MyApplication.getInstance(this).getCurrentSong();
    // The stopped flag is false from here until onStop sets it true.
    MyApplication.getInstance(this).setStopped(false);
    initToolbar();
    initViews();
    initListeners();



  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.main_menu, menu);
    searchMenuItem = menu.findItem(R.id.actionSearch);
    return true;
  }

  @Override
  protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe
  public void onEventClick(NamePair namePair) {
    // The first value names the action; four known names refresh playback state, any other pair
    // carries progress in its second value.
    String name = namePair.getFirst();
    if (name.equals("com.talsafen.phone.galaxy.s1O.plus.close.notification")) {
      bottomBar.updatePlayIcon(false);
      audioFragment.onSongChanged(currentSong);
      if (favoriteFragment != null)
        favoriteFragment.scrollToSong(currentSong);
    } else if (name.equals("com.talsafen.phone.galaxy.s1O.plus.pause.audio")) {
      bottomBar.updatePlayIcon(false);
      audioFragment.onSongChanged(currentSong);
      if (favoriteFragment != null)
        favoriteFragment.scrollToSong(currentSong);
    } else if (name.equals("com.talsafen.phone.galaxy.s1O.plus.play.audio")) {
      bottomBar.updatePlayIcon(true);
      audioFragment.onSongChanged(currentSong);
      if (favoriteFragment != null)
        favoriteFragment.scrollToSong(currentSong);
    } else if (name.equals("com.talsafen.phone.galaxy.s1O.plus.start.service")) {
      bottomBar.updatePlayIcon(true);
      audioFragment.onSongChanged(currentSong);
      if (favoriteFragment != null)
        favoriteFragment.scrollToSong(currentSong);
    } else {
      // Example: a second value of "37" sets progress to 37.0; text that is not an integer makes
      // parseInt throw NumberFormatException.
      progress = Integer.parseInt(namePair.getSecond());
    }
  }

  @Subscribe
  public void onEventUpdateDetail(Song song) {
    showSong(song);
    if (audioFragment != null) {
      audioFragment.onSongChanged(song);
    }
    if (favoriteFragment != null) {
      favoriteFragment.scrollToSong(song);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.actionSearch) {
      toggleSearch();
    }
    // The superclass result is returned even when the search item was handled here.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Returns true without calling super, so the menu is always shown.
    return true;
  }

  @Override
  protected void onStop() {
    MyApplication.getInstance(this).setStopped(true);
    super.onStop();
  }
}
