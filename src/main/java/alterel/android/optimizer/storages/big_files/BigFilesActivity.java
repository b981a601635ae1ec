/*
 * Shows a storage summary: total and free space with a used ratio, the combined size of media
 * files, documents and apps, and the remainder as "others". Each onResume zeroes the counters and
 * starts two io-thread loaders at once. loadFileSizes sums four file lists, and loadHeavyAppSizes
 * sums and sorts installed apps. Both add into bigFilesSize under a lock on the activity, and each
 * refreshes the shared size texts on the main thread, so the figures settle only after both
 * finish. Tapping a category opens BigFilesDetailActivity with file_type 1 to 4, or the apps
 * manager with SIZE_DEFAULT set.
 */
package alterel.android.optimizer.storages.big_files;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import alterel.android.optimizer.R;
import alterel.android.optimizer.base.ToolbarBaseActivity;
import alterel.android.optimizer.storages.packages.AppsManagerActivity;

import co.implus.implus_base.helper.DisplayUtils;
import co.implus.implus_base.helper.NotificationAccessChecker;
import co.implus.implus_base.helper.analytics.EventTracker;
import co.implus.implus_base.helper.files.JunkFile;
import co.implus.implus_base.helper.files.JunkFileUtils;
import co.implus.implus_base.helper.storage.StorageUtils;
import co.implus.implus_base.utils.packages.AppInfo;
import co.implus.implus_base.utils.packages.InstalledPackages;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

/**
 * Big files overview: storage used by videos, pictures, audio, documents and apps.
 */

public class BigFilesActivity extends ToolbarBaseActivity {

    @BindView(R.id.text_big_files_size) TextView textViewBigSize;
    @BindView(R.id.text_free) TextView textViewFree;
    @BindView(R.id.text_others) TextView textViewOthers;
    @BindView(R.id.text_total) TextView textViewTotal;

    /**
     * Both take a fraction from 0 to 1: loadingUsed gets used over total, loadingBig gets
     * bigFilesSize over total.
     */
    @BindView(R.id.progress_used) Loading loadingUsed;
    @BindView(R.id.progress_big) Loading loadingBig;

    @BindView(R.id.text_big_files_vidoe_size) TextView textViewVideoSize;
    @BindView(R.id.text_big_files_picture_size) TextView textViewPictureSize;
    @BindView(R.id.text_big_files_audio_size) TextView textViewAudioSize;
    @BindView(R.id.text_big_files_doc_size) TextView textViewDocSize;

    @BindView(R.id.layout_big_files_heavy_apps) View viewHeavyApps;
    @BindView(R.id.text_big_files_heavy_apps_size) TextView textViewHeavyAppsSize;
    @BindView(R.id.text_big_files_heaviest_app) TextView textViewHeaviestApp;
    @BindView(R.id.layout_heavy_apps_icons) LinearLayout linearLayoutHeavyAppsIcons;


    /**
     * Sizes shared by both loaders. totalSize is read once in initScreen; the others are
     * recomputed on every resume.
     */
    long totalSize;
    long usedSize;
    long bigFilesSize;
    long freeSize;

    /**
     * Per-category sums are written on the io thread and read on the main thread only after the
     * loader emits.
     */
    long videoSize =0;
    long pictureSize =0;
    long audioSize=0;
    long documentSize=0;

    /**
     * Assigned on the io thread and sorted largest first before the main-thread callback reads its
     * first five entries.
     */
    List<AppInfo> appInfos;

    /**
     * Holds the usage-access result on O and above; below O it is never assigned and the section
     * is shown anyway.
     */
    boolean heavyAppsVisible=false;


    /**
     * The last lists fetched by loadFileSizes, replaced on every resume.
     */
    List<JunkFile> videoFiles;
    List<JunkFile> pictureFiles;
    List<JunkFile> audioFiles;
    List<JunkFile> documentFiles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_files;
    }

    @Override
    protected boolean shouldUseToolbar() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void initScreen(){
        super.initScreen();
        totalSize = StorageUtils.getTotalSize();

        // On O and above heavy apps are shown only when the permission check passes
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            heavyAppsVisible=NotificationAccessChecker.hasUsageAccess(this);
            if(heavyAppsVisible){
                viewHeavyApps.setVisibility(View.VISIBLE);
            }else{
                viewHeavyApps.setVisibility(View.GONE);
            }
        }else{
            viewHeavyApps.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Free and used space are computed right away on the main thread; only the file scans run on
     * the io thread. Example: total 64 GB and free 16 GB give used 48 GB and a used progress of
     * 0.75.
     */
    private void loadFileSizes() {
        freeSize = StorageUtils.getFreeSize();


        usedSize = totalSize - freeSize;

        textViewTotal.setText(getString(R.string.big_files_total,JunkFileUtils.formatSize(this,totalSize)));

        textViewFree.setText(getString(R.string.big_files_free,JunkFileUtils.formatSize(this,freeSize)));

        // The float cast comes before the division; long division would give 0 whenever used is
        // below total.
        loadingUsed.setProgress((float) usedSize / totalSize);

        // The emitted 0 is only a done signal; the subscriber ignores its value and reads the size
        // fields instead.
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                videoFiles=JunkFileUtils.getVideoFiles(BigFilesActivity.this);
                pictureFiles=JunkFileUtils.getPictureFiles(BigFilesActivity.this);
                audioFiles=JunkFileUtils.getAudioFiles(BigFilesActivity.this);
                documentFiles=JunkFileUtils.getDocumentFiles(BigFilesActivity.this);

                // Each category total is the plain sum of its files' sizes, so an empty list
                // leaves that total at 0.
                for(JunkFile item:videoFiles){
                    videoSize+=item.getSize();
                }
                for(JunkFile item:pictureFiles){
                    pictureSize+=item.getSize();
                }
                for(JunkFile item:audioFiles){
                    audioSize+=item.getSize();
                }
                for(JunkFile item:documentFiles){
                    documentSize+=item.getSize();
                }

                // bigFilesSize uses += because loadHeavyAppSizes adds app sizes to the same field,
                // on another io thread at the same time, so both add under one lock. The reset in
                // onResume keeps the total from growing on each visit.
                synchronized (BigFilesActivity.this) {
                    bigFilesSize += (videoSize + pictureSize + audioSize + documentSize);
                }
                emitter.onNext(0);
                emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                        textViewVideoSize.setText(JunkFileUtils.formatSize(BigFilesActivity.this, videoSize));
                        textViewPictureSize.setText(JunkFileUtils.formatSize(BigFilesActivity.this, pictureSize));
                        textViewAudioSize.setText(JunkFileUtils.formatSize(BigFilesActivity.this, audioSize));
                        textViewDocSize.setText(JunkFileUtils.formatSize(BigFilesActivity.this, documentSize));
                        // Depending on which loader finishes first, bigFilesSize may not yet
                        // include app sizes here; the other loader's refresh completes the figure.
                        refreshSizeTexts();
                }));

    }

    /**
     * The counters must be zeroed before either loader starts, because both only add to them.
     * Reloading on each resume makes the sizes reflect changes made while the screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bigFilesSize=0;
        videoSize =0;
        pictureSize =0;
        audioSize=0;
        documentSize=0;
        loadFileSizes();
        loadHeavyAppSizes();
    }

    /**
     * Loads installed apps on the io thread, ensures their sizes are filled on O and above, sorts
     * them largest first, and adds their total to bigFilesSize. On the main thread it then shows
     * the formatted total, the heaviest app, and up to five icons.
     */
    private void loadHeavyAppSizes(){
        compositeDisposable.add(Observable.create((ObservableOnSubscribe<String>) emitter -> {
                appInfos=InstalledPackages.getInstalledApps(BigFilesActivity.this,false);

                long appUsedSize=0;

                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                    if(appInfos!=null && appInfos.size()>0){
                        // Sizes not filled in yet: load them for every app
                        if(appInfos.get(0).getAppSize()==0){
                            for(AppInfo appInfo:appInfos){
                                InstalledPackages.loadAppSize(BigFilesActivity.this,appInfo);
                            }
                        }
                    }

                }

                // Arguments are swapped so the sort is descending: sizes 10, 300, 50 end up as
                // 300, 50, 10.
                Collections.sort(appInfos, new Comparator<AppInfo>() {
                    @Override
                    public int compare(AppInfo o1, AppInfo o2) {
                        return Long.compare(o2.getAppSize(),o1.getAppSize());
                    }
                });


                for(AppInfo appInfo:appInfos){
                    appUsedSize+=appInfo.getAppSize();
                }

                synchronized (BigFilesActivity.this) {
                    bigFilesSize += appUsedSize;
                }
                // Formatted on the io thread and passed on as the emitted value, so the UI
                // callback needs no recomputation.
                String usedSizeOfHeavyApps=JunkFileUtils.formatSize(BigFilesActivity.this,appUsedSize);
                emitter.onNext(usedSizeOfHeavyApps);

                emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(usedSizeOfHeavyApps -> {
                refreshSizeTexts();
                textViewHeavyAppsSize.setText(usedSizeOfHeavyApps);
                // Caps the icons at five: 12 apps give 5 icons, 3 apps give 3.
                int iconCount=appInfos.size()>5?5:appInfos.size();

                // With an empty list the heaviest-app text is not touched and keeps its previous
                // content.
                if(iconCount>0){
                    textViewHeaviestApp.setText(getString(R.string.big_files_heaviest_app_description,
                            appInfos.get(0).getAppName(),JunkFileUtils.formatSize(BigFilesActivity.this,appInfos.get(0).getAppSize())));
                }


                // Cleared first so repeated resumes do not stack icons from earlier loads.
                linearLayoutHeavyAppsIcons.removeAllViews();
                for(int i=0;i<iconCount;i++){
                    ImageView icon=new ImageView(BigFilesActivity.this);
                    icon.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The 16 dp right padding sits inside the 46 dp width, so FIT_XY draws each
                    // icon into a 30 by 30 dp square with a 16 dp gap after it.
                    icon.setPadding(0,0, DisplayUtils.dp2px(BigFilesActivity.this,16),0);
                    icon.setImageDrawable(appInfos.get(i).getIcon());
                    int w=DisplayUtils.dp2px(BigFilesActivity.this,46);
                    int h=DisplayUtils.dp2px(BigFilesActivity.this,30);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w,h);
                    linearLayoutHeavyAppsIcons.addView(icon,lp);
                }
        }));
    }

    /**
     * "Others" is used minus bigFilesSize. Example: used 48 GB and big files 20 GB show others as
     * 28 GB, and with a 64 GB total loadingBig shows 0.3125.
     */
    private void refreshSizeTexts() {
        textViewBigSize.setText(JunkFileUtils.formatSize(this,bigFilesSize));
        textViewOthers.setText(getString(R.string.big_files_others,JunkFileUtils.formatSize(BigFilesActivity.this,
                (usedSize-bigFilesSize))));
        loadingBig.setProgress((float) bigFilesSize / totalSize);
    }

    /**
     * The file_type values 1 video, 2 picture, 3 audio and 4 documents match the cases in
     * BigFileListAdapter's icon switch.
     */
    @OnClick(R.id.layout_big_files_video)
    public void clickVideo(){
        EventTracker.logEvent(EventTracker.BIG_FILES_VIDEO);
        Intent intent=new Intent(this,BigFilesDetailActivity.class);
        intent.putExtra("file_type",1);
        startActivity(intent);
    }

    @OnClick(R.id.layout_big_files_picture)
    public void clickPicture(){
        EventTracker.logEvent(EventTracker.BIG_FILES_PICTURE);
        Intent intent=new Intent(this,BigFilesDetailActivity.class);
        intent.putExtra("file_type",2);
        startActivity(intent);
    }

    @OnClick(R.id.layout_big_files_audio)
    public void clickAudio(){
        EventTracker.logEvent(EventTracker.BIG_FILES_AUDIO);
        Intent intent=new Intent(this,BigFilesDetailActivity.class);
        intent.putExtra("file_type",3);
        startActivity(intent);
    }

    @OnClick(R.id.layout_big_files_documents)
    public void clickDocuments(){
        EventTracker.logEvent(EventTracker.BIG_FILES_DOCUMENTS);
        Intent intent=new Intent(this,BigFilesDetailActivity.class);
        intent.putExtra("file_type",4);
        startActivity(intent);
    }


    /**
     * Unlike the file categories, this opens the apps manager, not the detail screen.
     */
    @OnClick(R.id.layout_big_files_heavy_apps)
    public void clickHeavyApps(){
        EventTracker.logEvent(EventTracker.BIG_FILES_HEAVY_APPS);

        Intent intent=new Intent(BigFilesActivity.this, AppsManagerActivity.class);
        intent.putExtra("SIZE_DEFAULT",true);
        startActivity(intent);
    }
}
