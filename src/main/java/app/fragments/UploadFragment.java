/*
 * Runs a form that uploads one media file, a video or an audio file depending on the creation
 * argument, together with a cover image, a title, a description, a category and an artist. Picker
 * results come back through two activity-result launchers. Image picks go through ImageCropper
 * first, while media picks are resolved to a file path by getFilePath and checked by extension,
 * size and length, and their first frame can become the cover. submitUpload checks the shared
 * fields imagePath, videoPath, categoryId, videoType, videoDuration and artistId, then
 * startUploadService hands them to UploadService in an Intent. NotificationCenter events report
 * upload progress, reset the form when the upload finishes, and deliver the artist picked in
 * search.
 */
package app.fragments;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Unit;
import app.common.Constants;
import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;
import androidx.activity.result.contract.ActivityResultContracts;
import app.utils.AppExecutors;
import app.data.SessionManager;
import app.events.NotificationCenter;
import app.imagepicker.ImageCropper;
import app.network.ApiEndpoints;
import toasts.ToastUtils;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.valbevik.app.models.Category;
import net.valbevik.app.services.UploadService;
import net.valbevik.app.ui.ShabnamTextView;
import net.valbevik.app.ui.activities.LoginActivity;

import xyz.musicgram.app.R;

public class UploadFragment extends BaseFragment implements NotificationCenter.Observer {
    /**
     * Key for the argument bundle entry. newInstance writes the isVideo flag under it, and
     * onCreate reads it back.
     */
    private static final String TYPE = "TYPE";
    private String[] videoTypes;
    /**
     * For imagePath and videoPath, null or an empty string means nothing is accepted, and
     * submitUpload refuses to start in either case. processVideoSelection sets videoDuration only
     * for a file that passed the type and size checks.
     */
    private String imagePath, videoPath, categoryId, videoType, videoDuration;
    /**
     * Set from the picked file's name before any validation, so it can still hold the name of a
     * file that was rejected.
     */
    String fileName = "";
    private Spinner spnCategories;
    private Spinner spinnerVideoType;
    private CircularProgressButton btnUpload;
    private CircularProgressButton btnSearchArtist;
    private List<Category> categories;
    private TextInputEditText txtMediaName, txtMediaDescription, txtArtistName;
    private ImageView imageView;
    private CardView cardViewImage;
    ProgressBar uploadProgressBar;
    private ShabnamTextView txtImagePath, txtVideoPath;
    ConstraintLayout artistSearchFrame;
    SwitchMaterial mySelfSwitch;
    RoundedImageView artistImage;
    /**
     * Chooses the picker's MIME filter, mp4 video or any audio, and is sent to the service as the
     * string "true" or "false".
     */
    boolean isVideo = false;
    private ShabnamTextView uploadStatusText;
    /**
     * Zero means no artist is chosen. A searchItemPicked event sets it, and submitUpload needs it
     * to be nonzero unless the myself switch is checked.
     */
    private int artistId = 0;
    /**
     * These are registered in field initializers, so the registration happens during construction,
     * before the fragment is created, as the AndroidX result API requires. Each lambda only
     * forwards the result to its handler.
     */
    ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onImageResult(result));
    ActivityResultLauncher<Intent> videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onVideoResult(result));

    /**
     * The flag is stored in the arguments bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static UploadFragment newInstance(boolean isVideo) {
        UploadFragment fragment = new UploadFragment();
        Bundle args = new Bundle();
        args.putBoolean(TYPE, isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments isVideo stays false, so the media picker asks for audio.
        if (getArguments() != null)
            isVideo = getArguments().getBoolean(TYPE);
        setHasOptionsMenu(false);
        // Each observer added here has a matching removal in onDestroy. uploadFinished resets the
        // form, uploadProgress carries upload progress, and searchItemPicked carries an artist chosen in
        // search.
        NotificationCenter.getInstance().addObserver(this, ItemTypes.uploadFinished);
        // The uploadProgress payload is read in onEvent as a float percentage.
        NotificationCenter.getInstance().addObserver(this, ItemTypes.uploadProgress);
        NotificationCenter.getInstance().addObserver(this, ItemTypes.searchItemPicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_upload, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The category spinner's listener reads the category id from this list at the selected
        // position. The list order must therefore match the spinner's item order.
        categories = new ArrayList<>();

        // Indexes match the video-type spinner positions, and index 0 is the prompt entry.
        videoTypes = new String[]{
                Localization.getString(R.string.selected_video_type),
                Localization.getString(R.string.landscape),
                Localization.getString(R.string.portrait),
        };

        uploadProgressBar = view.findViewById(R.id.progressbar_upload);
        txtMediaName = view.findViewById(R.id.txtMediaName);
        txtMediaDescription = view.findViewById(R.id.txtDescription);
        txtArtistName = view.findViewById(R.id.txtArtistName);
        btnUpload = view.findViewById(R.id.btnUpload);
        btnSearchArtist = view.findViewById(R.id.btnSearch);
        imageView = view.findViewById(R.id.imageView_upload);
        spnCategories = view.findViewById(R.id.spinner_upload);
        spinnerVideoType = view.findViewById(R.id.spinner_videoType_upload);
        cardViewImage = view.findViewById(R.id.cardView_imageUpload);
        LinearLayout imagePicker = view.findViewById(R.id.linearLayout_image_select_upload);
        LinearLayout videoPicker = view.findViewById(R.id.linearLayout_video_select_upload);
        txtImagePath = view.findViewById(R.id.textView_image_upload);
        txtVideoPath = view.findViewById(R.id.textView_video_upload);
        uploadStatusText = view.findViewById(R.id.txtUploadStatus);
        uploadProgressBar = view.findViewById(R.id.uploadProgress);
        mySelfSwitch = view.findViewById(R.id.switchMySelf);
        artistSearchFrame = view.findViewById(R.id.artistSearchFrame);
        artistImage = view.findViewById(R.id.imgArtist);

        // Shown at start. onSwitchChanged hides it while the myself switch is checked.
        artistSearchFrame.setVisibility(View.VISIBLE);

        mySelfSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        spnCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Child 0 of the spinner is its selected-item view. Position 0 is the prompt, so
                // it gets the secondary text colour.
                TextView txtItem = (TextView) adapterView.getChildAt(0);
                txtItem.setTextColor((position == 0) ? getResources().getColor(R.color.secondaryText)
                        : getResources().getColor(R.color.primaryText));
                categoryId = categories.get(position).getCid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerVideoType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Both branches store the label at the selected position, so the prompt label at
                // index 0 is stored as videoType too. Only the text colour differs between them.
                TextView txtItem = (TextView) adapterView.getChildAt(0);
                if (position == 0) {
                    txtItem.setTextColor(getResources().getColor(R.color.secondaryText));
                    videoType = videoTypes[position];
                } else {
                    txtItem.setTextColor(getResources().getColor(R.color.primaryText));
                    videoType = videoTypes[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        imagePicker.setOnClickListener(this::onImageClick);

        videoPicker.setOnClickListener(this::onVideoClick);

        btnUpload.setOnClickListener(this::onUploadClick);

        btnSearchArtist.setOnClickListener(this::onSearchClick);

        txtArtistName.setTypeface(AppExecutors.getTypeface("shabnam"));
        txtMediaName.setTypeface(AppExecutors.getTypeface("shabnam"));
        txtMediaDescription.setTypeface(AppExecutors.getTypeface("shabnam"));
    }

    /**
     * Queries only the DATA column and returns the first row's value. It returns null when the
     * resolver gives no cursor or the cursor has no rows. getColumnIndexOrThrow throws
     * IllegalArgumentException if DATA is absent. The finally block closes the cursor on every
     * path, including that exception.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String value = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, selection, selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    value = cursor.getString(column_index);
                }
            } finally {
                cursor.close();
            }
        }
        return value;
    }

    // duration of the video file as mm:ss
    private String getVideoDurationText(String video_uri_path) {
        // Example for 125,000 ms: the seconds are 125000 % 60000 / 1000 = 5, padded to "05", and
        // the minutes are 2, padded to "02", giving "02:05". Minutes do not wrap into hours, so
        // 3,725,000 ms gives "62:05". Long.parseLong throws NumberFormatException when there is no
        // duration metadata, and the caller's catch handles it.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(video_uri_path);

        String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long millis = Long.parseLong(timeString);
        String second = (millis % 60000 / 1000) + "";
        if (Integer.parseInt(second) < 10) {
            second = "0" + second;
        }
        String minute = (millis / 60000) + "";
        if (Integer.parseInt(minute) < 10) {
            minute = "0" + minute;
        }
        String duration = minute + ":" + second;
        try {
            // release is declared with IOException, so it is caught and logged, and the text
            // computed above is still returned.
            retriever.release();
        } catch (IOException e) {
            Log.e("musicgramua", "getDuration: ", e);
        }
        return duration;
    }

    /**
     * Truncates to whole seconds, so 59,999 ms gives 59. Parse errors and IOException go to the
     * caller, where processVideoSelection's catch turns them into a rejection.
     */
    private long getDurationSeconds(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        int millis = (int) Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int seconds = millis / 1000;
        retriever.release();
        return seconds;
    }

    /**
     * Turns a picked Uri into a filesystem path. Document Uris are handled by provider authority,
     * plain content Uris by a DATA query, and file Uris by their path. Any other case returns
     * null, for example an external-storage document that is not on the primary volume.
     */
    public static String getFilePath(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids have the form volume:relative, so "primary:Music/a.mp3" maps to the
                // external storage directory plus "/Music/a.mp3".
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                try {
                    final String id = DocumentsContract.getDocumentId(uri);
                    // The downloads document id is parsed as a numeric row id. A non-numeric id
                    // throws, and the catch returns null.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (Exception e) {
                    Log.d("error_data", e.toString());
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Narrows the query to the media row whose _id is the part of the document id
                // after the colon.
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                // For this authority the last path segment is returned as the path, with no query.
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means the uploader is the artist, so the search frame is hidden and submitUpload
        // skips the artist requirement. Unchecking moves focus to the artist name field.
        artistSearchFrame.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        if (!isChecked) {
            txtArtistName.requestFocus();
        }
    }

    private void onImageClick(View v) {
        // Picking is allowed only while Constants.logEnabled is true. Otherwise a toast explains
        // that uploads are not permitted.
        if (Constants.logEnabled) {
            launchImageCrop();
        } else {
            Toast.makeText(requireActivity(), Localization.getString(R.string.cannot_use_upload_allow), Toast.LENGTH_SHORT).show();
        }
    }

    private void onVideoClick(View v) {
        if (Constants.logEnabled) {
            Intent intent = new Intent();
            // ACTION_GET_CONTENT returns a content Uri, which processVideoSelection resolves to a
            // file path through getFilePath.
            intent.setType(isVideo ? "video/mp4" : "audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            videoPickerLauncher.launch(intent);
        } else {
            ToastUtils.warning(requireContext(), Localization.getString(R.string.cannot_use_upload_allow)).show();
        }
    }

    private void onUploadClick(View v) {
        submitUpload();
    }

    private void onSearchClick(View v) {
        // Empty text is rejected first, then names shorter than three characters. An accepted name
        // opens the artist search, whose choice comes back as a searchItemPicked event handled in
        // onEvent.
        if (txtArtistName.getText() == null || txtArtistName.getText().toString().isEmpty()) {
            ToastUtils.warning(requireActivity(), "Artist name is empty!").show();
        } else if (txtArtistName.getText().toString().length() < 3) {
            ToastUtils.warning(requireActivity(), "Artist name is too small length!").show();
        } else {
            String name = txtArtistName.getText().toString();
            String title = String.format(Localization.getString(R.string.search_result_title), name);
            openFragmentWithOption(SearchResultFragment.newInstanceWithOptions(name, "artists", true), title, false);
        }
    }

    /**
     * Passed as the createIntent callback in launchImageCrop.
     */
    private Unit onImageCropped(Intent result) {
        // The cropper hands back an Intent, which is launched through imagePickerLauncher so that the
        // result reaches onImageResult.
        imagePickerLauncher.launch(result);
        return null;
    }

    private void onImageResult(ActivityResult result) {
        // All three checks are needed because the handler reads the result Uri. imagePath takes
        // the Uri's path component directly rather than going through getFilePath.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            Uri cropsUri = result.getData().getData();
            imagePath = cropsUri.getPath();
            Picasso.get().load(cropsUri).into(imageView);
        }
    }

    private void onVideoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                if (result.getData().getData() != null) {
                    // processVideoSelection dereferences the result data without checks, so it
                    // runs only after these three conditions hold.
                    processVideoSelection(result);
                }
            }
        }
    }

    private void processVideoSelection(ActivityResult result) {
        Uri uri_video = result.getData().getData();
        // When getFilePath returns null, new File throws. The outer catch then rejects the
        // selection.
        String videoPath = getFilePath(requireActivity(), uri_video);
        Log.i("musicgramua", "proccVideoSelect: uri:" + uri_video + " , file path:" + videoPath);
        try {
            File file = new File(videoPath);
            // The size is counted in whole MiB and truncated. Example: 5,900,000 bytes gives 5,
            // and that is compared against Constants.maxUploadSizeMb.
            int size = (int) (file.length() / (1024 * 1024));
            fileName = file.getName();
            // The checks run in order: extension, then size, then length. Each failure clears
            // this.videoPath and shows the reason in the path label in green.
            if (!isValidFileType(fileName)) {
                this.videoPath = "";
                txtVideoPath.setTextColor(getResources().getColor(R.color.green));
                txtVideoPath.setText(Localization.getString(R.string.file_type));
            } else {
                if (size > Constants.maxUploadSizeMb) {
                    this.videoPath = "";
                    txtVideoPath.setTextColor(getResources().getColor(R.color.green));
                    txtVideoPath.setText(String.format(Localization.getString(R.string.file_size), Constants.maxUploadSizeMb));
                } else {
                    this.videoPath = videoPath;
                    // This is set before the length check, so a file that is too long leaves its
                    // duration text here while videoPath is cleared.
                    videoDuration = getVideoDurationText(this.videoPath);
                    // The length limit uses whole seconds compared against
                    // Constants.maxUploadSeconds. The mm:ss text above is computed separately and
                    // is only sent as display metadata.
                    long duration = getDurationSeconds(this.videoPath);
                    if (duration > Constants.maxUploadSeconds) {
                        this.videoPath = "";
                        txtVideoPath.setTextColor(getResources().getColor(R.color.green));
                        txtVideoPath.setText(String.format(Localization.getString(R.string.file_size_duration), Constants.maxUploadSeconds));
                    } else {
                        txtVideoPath.setTextColor(getResources().getColor(R.color.primaryText));
                        txtVideoPath.setText(fileName);
                        Bitmap thumbBitmap = null;
                        try {
                            // A selection that passes all checks gets its first frame as the
                            // cover. If no frame can be taken, whether null is returned or an
                            // exception thrown, imagePath is left as it was and the image card is
                            // shown.
                            thumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                            if (thumbBitmap != null && this.imageView != null) {
                                // saveThumbnail sets imagePath to the saved JPEG, replacing any
                                // cover picked earlier.
                                saveThumbnail(thumbBitmap);
                            } else {
                                cardViewImage.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            cardViewImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Rejected like the branches above, so submitUpload refuses the file.
            this.videoPath = "";
            ToastUtils.error(requireContext(), Localization.getString(R.string.upload_folder_error)).show();
            Log.e("musicgramua", "proccVideoSelect > error: ", e);
        }
    }

    /**
     * The allowed extensions are a comma-separated list from Preferences, compared exactly. With
     * the list "mp4,mp3", "song.mp3" matches, but " mp3" from a list written as "mp4, mp3" would
     * not. A name without a dot, when MimeTypeMap gives no extension, returns false.
     */
    private boolean isValidFileType(String path) {
        String items = Preferences.getUploadFileTypes();
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension == null || extension.isEmpty()) {
            if (path.contains(".")) {
                // The fallback keeps the text after the last dot, so "a.b.mp3" gives ".mp3" and
                // then "mp3".
                extension = path.substring(path.lastIndexOf("."));
                if (extension.startsWith(".")) {
                    extension = extension.replace(".", "");
                }
            } else {
                return false;
            }
        }
        Log.i("musicgramua", "checkFileType: " + extension + " , path:" + path);
        String[] listItems = items.split(",");
        for (String item : listItems) {
            if (extension.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every value is sent as a string extra. artist_id is "0" when no artist was picked, and
     * is_video is "true" or "false". The button stays disabled and animating until resetForm
     * re-enables it after uploadFinished.
     */
    public void startUploadService(String category_id, String videoType, String name, String duration, String path, String image, String fileName, String description) {
        Constants.cacheEnabled = false;
        btnUpload.startAnimation();
        btnUpload.setEnabled(false);
        Toast.makeText(requireActivity(), Localization.getString(R.string.upload), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(requireContext(), UploadService.class);
        // UploadService receives the request under this action string.
        intent.setAction("com.myupload.action.START");

        intent.putExtra("uploadUrl", ApiEndpoints.UPLOAD_URL);
        // The access token is read at send time, so the service gets the current session's token.
        intent.putExtra("token", SessionManager.getInstance().getAccessToken());

        intent.putExtra("cat_id", category_id);
        intent.putExtra("videoType", videoType);
        intent.putExtra("video_title", name);
        intent.putExtra("video_duration", duration);
        intent.putExtra("video_description", description);
        intent.putExtra("video_local", path);
        intent.putExtra("video_thumbnail", image);
        intent.putExtra("file_name", fileName);
        intent.putExtra("artist_id", String.valueOf(artistId));
        intent.putExtra("is_video", String.valueOf(isVideo));

        requireContext().startService(intent);
    }

    /**
     * The crop ratio, compression and size limits are passed to ImageCropper as given. The
     * resulting Intent reaches onImageCropped, which launches it.
     */
    public void launchImageCrop() {
        ImageCropper.with(this)
                .crop(11.0F, 8.0F)
                .galleryOnly()
                .compress(512)
                .maxResultSize(1200, 800)
                .createIntent(this::onImageCropped);
    }

    public void saveThumbnail(Bitmap bitmap) {
        File cache = requireActivity().getExternalCacheDir();
        // Throws when no external cache directory is available. processVideoSelection's inner
        // catch then shows the image card instead.
        Objects.requireNonNull(cache);
        String path = cache.getAbsolutePath();
        // Names the file with a random number from 0 to 9999, and any existing file of that name
        // is deleted before writing.
        File file = new File(path, "image_upload" + new Random().nextInt(10000) + ".jpg"); // the File to save
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            // Written as JPEG at quality 100. imagePath is set only after the stream is flushed
            // and closed, so a failed write leaves the earlier cover path in place.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            imagePath = file.toString();
            Picasso.get().load(file).into(imageView);
            cardViewImage.setVisibility(View.VISIBLE);
        } catch (IOException e) {
            Log.w("TAG", "Error saving CATEGORY_IMAGE_URL file: " + e.getMessage());
            cardViewImage.setVisibility(View.VISIBLE);
        }
    }

    public void resetForm() {
        // Navigates back first. The field reset below runs only when the view was created, which
        // the txtMediaName check stands for.
        requireActivity().onBackPressed();
        if (txtMediaName != null) {
            btnUpload.revertAnimation();
            btnUpload.setEnabled(true);
            txtMediaName.setText("");
            categoryId = "";
            videoPath = "";
            videoType = "";
            spnCategories.setSelection(0);
            spinnerVideoType.setSelection(0);
            Picasso.get().load(R.drawable.placeholder_song).into(imageView);
            cardViewImage.setVisibility(View.GONE);
            txtImagePath.setText(Localization.getString(R.string.no_file_selected));
            txtVideoPath.setTextColor(getResources().getColor(R.color.primaryText));
            txtVideoPath.setText(Localization.getString(R.string.no_file_selected_video));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These removals match the three registrations in onCreate, so events stop reaching this
        // fragment once it is destroyed.
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.uploadFinished);
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.uploadProgress);
        NotificationCenter.getInstance().removeObserver(this, ItemTypes.searchItemPicked);
    }

    public void submitUpload() {
        // requireNonNull throws NullPointerException if an edit text has no Editable.
        String description = Objects.requireNonNull(txtMediaDescription.getText()).toString();
        String name = Objects.requireNonNull(txtMediaName.getText()).toString();
        String artist = Objects.requireNonNull(txtArtistName.getText()).toString();

        txtMediaName.setError(null);
        txtMediaDescription.setError(null);
        txtArtistName.setError(null);

        // The checks run in order: title, description, artist, cover, media file, network, then
        // login. Only the first failure is reported.
        if (name.isEmpty()) {
            txtMediaName.requestFocus();
            txtMediaName.setError(Localization.getString(R.string.please_enter_title));
        } else if (description.isEmpty()) {
            txtMediaDescription.requestFocus();
            txtMediaDescription.setError(Localization.getString(R.string.please_enter_description));
        } else if (mySelfSwitch.isChecked() || (!artist.isEmpty() && artistId != 0)) {

            if (imagePath == null || imagePath.equals("") || imagePath.isEmpty()) {
                ToastUtils.warning(requireContext(), Localization.getString(R.string.please_select_image)).show();
            } else if (videoPath == null || videoPath.equals("") || videoPath.isEmpty()) {
                ToastUtils.warning(requireContext(), Localization.getString(R.string.please_select_video)).show();
            } else {
                if (isNetworkAvailable()) {
                    // A signed-out user is sent to LoginActivity. The form keeps its state, and
                    // the upload has to be submitted again afterwards.
                    if (!SessionManager.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(requireContext(), LoginActivity.class);
                        intent.putExtra("from", "Upload Activity");
                        startActivity(intent);
                    } else {
                        // videoDuration and fileName come from the last media selection that set
                        // them.
                        startUploadService(categoryId, videoType, name, videoDuration, videoPath, imagePath, fileName, description);
                    }
                } else {
                    ToastUtils.warning(requireContext(), Localization.getString(R.string.internet_connection)).show();
                }
            }
        } else {
            txtArtistName.requestFocus();
            txtArtistName.setError(Localization.getString(R.string.please_enter_artistname));
        }
    }

    @Override
    public void onEvent(int id, Object... args) {
        try {
            if (id == ItemTypes.uploadFinished) {
                resetForm();
            } else if (id == ItemTypes.uploadProgress) {
                // args[0] must be a Float for this cast. Another type throws, and the catch below
                // logs it. For example 42.6 rounds to 43 and shows as "43%".
                int progress = Math.round((float) args[0]);
                uploadStatusText.setText(String.format("%s%%", progress));
                uploadProgressBar.setProgress(progress);
                btnUpload.setProgress(progress);
            } else if (id == ItemTypes.searchItemPicked) {
                // The payload is expected to be an Integer id, the artist name as a CharSequence,
                // and an image URL String, in that order.
                artistId = (int) args[0];
                txtArtistName.setText((CharSequence) args[1]);
                Picasso.get().load((String) args[2]).into(artistImage);
            }
        } catch (Exception e) {
            // A malformed payload is only logged, so a bad event leaves the form as it was instead
            // of crashing.
            Log.e("musicgramua", "didReceivedNotification: ", e);
        }
    }
}
