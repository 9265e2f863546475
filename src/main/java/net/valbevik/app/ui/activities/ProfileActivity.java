/*
 * Shows and edits the signed-in user's profile and the app settings as a single scrolling list,
 * and uploads a new profile picture. onCreate reads the session profile, buildItems assigns an
 * integer id to every row kind and fills the row list, and initUi hands that list to an adapter
 * inside the scroll container. Every row tap goes through onItemClick, which compares the row's
 * type with those ids and dispatches to an edit dialog, an option sheet, a switch toggle or an
 * outgoing intent. Edits and uploads go to the server through VolleyHelper; on success they update
 * the session profile and post a profileChanged event, and text edits also rebuild the list
 * through reloadItems.
 */
package net.valbevik.app.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adapters.ProfileAdapter;
import ads.AdManager;
import app.common.ItemTypes;
import app.common.Localization;
import app.common.Preferences;
import androidx.activity.result.contract.ActivityResultContracts;
import dialogs.DialogBuilder;
import app.events.NotificationCenter;
import inputs.InputField;
import items.ProfileItem;
import media.AudioQuality;
import media.ImageUtils;
import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;
import app.imagepicker.ImageCropper;
import kotlin.Unit;
import app.data.SessionManager;
import app.sheets.OptionSheet;
import app.sheets.SheetOption;
import app.sheets.SheetLayout;
import toasts.ToastUtils;
import app.ui.widgets.ToggleRow;
import widgets.ValueRow;
import net.valbevik.app.ApplicationLoader;
import net.valbevik.app.BaseActivity;
import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.Comment;
import net.valbevik.app.models.Profile;
import net.valbevik.app.ui.components.AlbumGridView;
import net.valbevik.app.ui.components.LayoutParamsFactory;
import net.valbevik.app.ui.components.ToolbarHelper;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.musicgram.app.R;

/**
 * Settings screen whose rows are identified by integer ids held in the index fields rather than by
 * their position in the list.
 */
public class ProfileActivity extends BaseActivity {
    ImageView profileImageView;
    private AlbumGridView recyclerView;
    ProfileAdapter adapter;
    /**
     * Row models in display order. onItemClick reads it by the clicked position, and reloadItems
     * clears and refills it in place before notifying the adapter.
     */
    ArrayList<ProfileItem> items = new ArrayList<>();
    private ProgressDialog progressDialog;
    Profile profile;
    private LinearLayoutManager layoutManager;
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Counter that buildItems uses to hand out row ids. reloadItems resets it to 0 so that a
     * rebuild gives every field the same id it had before.
     */
    int nextItemId = 0;
    /**
     * Row ids filled in by buildItems, numbered 0 to 27 in the order they are assigned there, not
     * in the order they are declared here. For example, phoneIndex is 0, nameIndex is 1, bioIndex
     * is 2 and playQualityIndex is 18.
     */
    int phoneIndex, nameIndex, bioIndex, reservedIndex0, addToQueueIndex, dividerIndex,
            inertIndex, nightModeIndex, languageIndex, askQuestionIndex, faqIndex, privacyPolicyIndex
            , reservedIndex1, reservedIndex2, reservedIndex3, showImageIndex, muteSoundsIndex, downloadQualityIndex, playQualityIndex,
            aboutIndex, openInMarketIndex, shareIndex, contactUsIndex, socialMediaIndex, showPlayerIndex, showMiniPlayerIndex,
            reservedIndex4, reservedIndex5;
    /**
     * Holds the most recent option sheet. Each of the three sheet dialogs replaces it with a new
     * instance.
     */
    OptionSheet optionsDialog;
    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as AndroidX requires. Results arrive in onImageResult.
     */
    ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImageResult);

    /**
     * Option list shared by the language, quality and social sheets. Each sheet clears it before
     * adding its own entries, so the position of an entry is the id that the sheet's action
     * callback receives.
     */
    List<SheetOption> dialogOptions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        // Must run before buildItems, because buildItems adds the phone, name and bio rows only
        // when the profile is non-null.
        profile = SessionManager.getInstance().getProfile();

        // Initialize the toolbar
        setupToolbar();
        // Fills the items list first, so initUi hands the adapter a list that already holds every
        // row.
        buildItems();

        initUi();

        // Reports this screen to the ad manager under the screen name "setting".
        AdManager.getInstance().logScreen("setting");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. When the first grant result equals 1, the system image
        // picker is opened through the older startActivityForResult with request code 1 and a
        // toast is shown; every other request code is ignored.
        switch (requestCode) {
            case 100:
                if (grantResults[0] == 1) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                    Toast.makeText(ProfileActivity.this, "load image", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the session profile on every resume, so the profile field reflects the
        // session's current profile when the user returns to this screen.
        profile = SessionManager.getInstance().getProfile();
        refreshViews();

    }

    // TOOL BAR
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Throws at once if setSupportActionBar did not produce an action bar, rather than failing
        // later at the setTitle call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        ToolbarHelper.apply(this);
        getSupportActionBar().setTitle(Localization.getString(R.string.settings));
    }

    private void initUi() {
        loadingIndicator = findViewById(R.id.busyIndicator);
        // The busy indicator stays hidden until saveProfileField shows it for a request in
        // progress.
        loadingIndicator.hide();
        profileImageView = findViewById(R.id.imgProfile);
        FloatingActionButton fab = findViewById(R.id.fab);
        refreshViews();
        // With no profile, the image view is left as it comes from the layout. Otherwise Picasso
        // loads the profile image string into it.
        if (profile != null) {
            String profileImage = profile.getProfileImage();
            Log.i("exampleplayer", "initUi: " + profileImage);
            Picasso.get().load(profileImage).into(profileImageView);
        }

        // The floating button starts the pickImage, onImagePicked, onImageResult and uploadImage
        // sequence.
        fab.setOnClickListener(this::pickImage);

        // Progress dialog shown while the profile image is uploaded
        progressDialog = new ProgressDialog(ProfileActivity.this);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss the dialog while an upload runs. Only the
        // upload's success or error callback closes it.
        progressDialog.setCancelable(false);

        NestedScrollView scrollContainer = findViewById(R.id.nsph);

        // The list is built in code rather than taken from the layout. Returning false from
        // hasOverlappingRendering tells the framework the view needs no offscreen buffer when it
        // is drawn with transparency.
        recyclerView = new AlbumGridView(this) {
            @Override
            public boolean hasOverlappingRendering() {
                return false;
            }
        };
        recyclerView.setHideIfEmpty(false);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Vertical layout manager with predictive item animations turned off. It is also kept in
        // layoutManager.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setPadding(0, 0, 0, 0);
        // Empties the scroll container before adding the list, so the list is its only child.
        scrollContainer.removeAllViews();
        scrollContainer.addView(recyclerView, LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        // The adapter is kept in a field so that reloadItems can notify it after rebuilding the
        // rows.
        recyclerView.setAdapter(adapter = new ProfileAdapter(this, items));

        // With no item animator and no layout animation, rebuilt rows appear at once instead of
        // animating.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);
        // Every tap is passed on as the view and its adapter position, which onItemClick uses as
        // an index into items.
        recyclerView.setOnItemClickListener(this::onItemClick);

    }

    private void buildItems() {

        // Each call to nextItemId++ gives the next consecutive id, so all 28 fields receive
        // distinct values from one pass. Reordering these lines changes which number each row kind
        // gets.
        phoneIndex = nextItemId++;
        nameIndex = nextItemId++;
        bioIndex = nextItemId++;
        reservedIndex0 = nextItemId++;
        dividerIndex = nextItemId++;
        inertIndex = nextItemId++;
        languageIndex = nextItemId++;
        nightModeIndex = nextItemId++;
        askQuestionIndex = nextItemId++;
        faqIndex = nextItemId++;
        privacyPolicyIndex = nextItemId++;
        reservedIndex1 = nextItemId++;
        reservedIndex2 = nextItemId++;
        reservedIndex3 = nextItemId++;
        showImageIndex = nextItemId++;
        muteSoundsIndex = nextItemId++;
        addToQueueIndex = nextItemId++;
        downloadQualityIndex = nextItemId++;
        playQualityIndex = nextItemId++;
        aboutIndex = nextItemId++;
        openInMarketIndex = nextItemId++;
        shareIndex = nextItemId++;
        contactUsIndex = nextItemId++;
        socialMediaIndex = nextItemId++;
        showPlayerIndex = nextItemId++;
        showMiniPlayerIndex = nextItemId++;
        reservedIndex4 = nextItemId++;
        reservedIndex5 = nextItemId++;


        // The editable info rows exist only when there is a profile. showEditDialog relies on this
        // when it reads the profile without a null check.
        if (profile != null) {
            items.add(new ProfileItem.HeaderItem(Localization.getString(R.string.info)));
            items.add(new ProfileItem.EditItem(phoneIndex, profile.getUserName(), Localization.getString(R.string.phone)));
            items.add(new ProfileItem.EditItem(nameIndex, profile.getDisplayName(), Localization.getString(R.string.name)));
            items.add(new ProfileItem.EditItem(bioIndex, profile.getBio(), Localization.getString(R.string.bio)));
        }

        items.add(new ProfileItem.DividerItem());
        items.add(new ProfileItem.HeaderItem(Localization.getString(R.string.settings)));
        // The subtitle shows the stored bitrate with a "k" suffix, for example 128 becomes "128k".
        // onQualitySelected writes the same format after a change.
        items.add(new ProfileItem.ActionItem(playQualityIndex, Localization.getString(R.string.playQuality), String.format("%sk", AudioQuality.getInstance().getPlayQuality()), R.drawable.ic_outline_high_quality, true));
        items.add(new ProfileItem.ActionItem(downloadQualityIndex, Localization.getString(R.string.downloadQuality), String.format("%sk", AudioQuality.getInstance().getDownloadQuality()), R.drawable.ic_outline_high_quality, true));
        items.add(new ProfileItem.ActionItem(languageIndex, Localization.getString(R.string.language), Preferences.getLanguage(), R.drawable.ic_baseline_language, false));
        items.add(new ProfileItem.DividerItem());
        items.add(new ProfileItem.HeaderItem(getString(R.string.options)));
        String day_night_mode = ApplicationLoader.nightMode ? getString(R.string.Night) : getString(R.string.Day);
        // The title and icon of the night-mode switch follow ApplicationLoader.nightMode at build
        // time. toggleNightMode later updates them in place on the row itself.
        items.add(new ProfileItem.SwitchItem(nightModeIndex, ApplicationLoader.nightMode ? getString(R.string.nightMode) : getString(R.string.dayMode), ApplicationLoader.nightMode ? R.drawable.ic_night : R.drawable.ic_day, ApplicationLoader.nightMode));
        items.add(new ProfileItem.SwitchItem(addToQueueIndex, getString(R.string.addToQueue), R.drawable.ic_baseline_add_to_queue, Preferences.isAppendToPlayQueue()));
        items.add(new ProfileItem.SwitchItem(showPlayerIndex, getString(R.string.showPlayer), R.drawable.ic_baseline_play_circle_outline, Preferences.isShowPlayer(Preferences.PlayerSize.BIG)));
        items.add(new ProfileItem.InfoItem(Localization.getString(R.string.showPlayerInfo)));
        items.add(new ProfileItem.SwitchItem(showMiniPlayerIndex, Localization.getString(R.string.showMiniPlayer), R.drawable.ic_outline_play_lesson, Preferences.isShowPlayer(Preferences.PlayerSize.MINI)));
        items.add(new ProfileItem.InfoItem(Localization.getString(R.string.showMiniPlayerInfo)));
        items.add(new ProfileItem.DividerItem());
        items.add(new ProfileItem.HeaderItem(Localization.getString(R.string.about)));
        items.add(new ProfileItem.ActionItem(aboutIndex, Localization.getString(R.string.about), R.drawable.ic_outline_info));
        items.add(new ProfileItem.ActionItem(contactUsIndex, Localization.getString(R.string.contact_us), R.drawable.ic_outline_contact_phone));
        items.add(new ProfileItem.ActionItem(socialMediaIndex, Localization.getString(R.string.socialMedia), R.drawable.ic_baseline_social_distance));
        items.add(new ProfileItem.ActionItem(openInMarketIndex, Localization.getString(R.string.openInMarket), R.drawable.ic_baseline_link));
        items.add(new ProfileItem.ActionItem(shareIndex, Localization.getString(R.string.share), "", R.drawable.ic_outline_share, false));
        items.add(new ProfileItem.DividerItem());
        items.add(new ProfileItem.HeaderItem(Localization.getString(R.string.support)));
        items.add(new ProfileItem.ActionItem(askQuestionIndex, Localization.getString(R.string.ask_a_question), R.drawable.ic_baseline_schedule_send));
        items.add(new ProfileItem.ActionItem(faqIndex, Localization.getString(R.string.f_a_q), R.drawable.ic_baseline_question_answer));
        items.add(new ProfileItem.ActionItem(privacyPolicyIndex, Localization.getString(R.string.privacy_policy), R.drawable.ic_baseline_policy, false));
        items.add(new ProfileItem.DividerItem());
        // The build text is a fixed literal substituted into the localized format string.
        items.add(new ProfileItem.InfoItem(String.format(Localization.getString(R.string.build_version), "1.5.36")));
    }

    // UPLOAD IMAGE
    private void pickImage(View view) {
        // Configures the cropper to take images from the gallery only, at quality 100 and at most
        // 512 by 512 pixels. The intent it creates comes back through onImagePicked.
        ImageCropper.with(this).galleryOnly().quality(100).maxResultSize(512, 512)
                .createIntent(this::onImagePicked);
    }

    /**
     * Returns null because the Kotlin callback type expects Unit. The same holds for every other
     * Unit-returning method here.
     */
    private Unit onImagePicked(Intent intent) {
        imagePickerLauncher.launch(intent);
        return null;
    }

    private void onItemClick(View view, int position) {
        // The position must be a valid index into items; the list and the adapter positions stay
        // aligned because the adapter is built from this list.
        ProfileItem item = items.get(position);
        // Name and bio rows open the edit dialog. phoneIndex matches none of the branches below,
        // so tapping the phone row does nothing.
        if (item.getType() != nameIndex && item.getType() != bioIndex) {
            if (item.getType() == inertIndex) {
                // this row has no action
            } else if (item.getType() == languageIndex) {
                showLanguageDialog();
            } else if (item.getType() == playQualityIndex || item.getType() == downloadQualityIndex) {
                // Assumes the quality rows are drawn as ValueRow, so that onQualitySelected can
                // write the new summary straight into the tapped row.
                showQualityDialog(item.getType(), (ValueRow) view);
            } else if (item.getType() == showImageIndex || item.getType() == muteSoundsIndex) {
                toggleSwitch(item.getType(), view);
            } else if (item.getType() == nightModeIndex) {
                toggleNightMode(view);
            } else if (item.getType() == privacyPolicyIndex || item.getType() == askQuestionIndex ||
                    item.getType() == faqIndex || item.getType() == aboutIndex || item.getType() == openInMarketIndex) {
                openLink(item.getType());
            } else if (item.getType() == shareIndex) {
                shareApp();
            } else if (item.getType() == contactUsIndex) {
                contactUs();
            } else if (item.getType() == socialMediaIndex) {
                showSocialDialog();
            } else if (item.getType() == addToQueueIndex) {
                toggleAddToQueue(view);
            } else if (item.getType() == showPlayerIndex || item.getType() == showMiniPlayerIndex) {
                // Maps the row id to the player size whose visibility preference is flipped.
                Preferences.PlayerSize playerSize;
                if (item.getType() == showPlayerIndex) {
                    playerSize = Preferences.PlayerSize.BIG;
                } else if (item.getType() == showMiniPlayerIndex) {
                    playerSize = Preferences.PlayerSize.MINI;
                } else {
                    return;
                }
                togglePlayerVisibility(view, playerSize);
            }
        } else {
            showEditDialog(item.getType());
        }
    }

    /**
     * Uses the switch's current checked state as the source of truth. It flips that state, shows
     * it, and stores it in the preference chosen by the row id. The view must be a ToggleRow.
     */
    private void toggleSwitch(int itemType, View view) {
        ToggleRow toggleRow = (ToggleRow) view;
        boolean newState = !toggleRow.isChecked();
        toggleRow.setChecked(newState);
        if (itemType == muteSoundsIndex) {
            Preferences.setMuteSounds(newState);
        } else if (itemType == showImageIndex) {
            Preferences.setShowImage(newState);
        }
    }

    /**
     * Reads and encodes the picked image, then posts it under the key "image". A null result or an
     * IOException logs the problem and returns before the progress dialog is shown.
     */
    private void uploadImage(Uri imageUri) {
        ImageUtils.EncodedImage encodedImage;
        try {
            encodedImage = ImageUtils.getInstance().readImage(this, imageUri);
            if (encodedImage == null) {
                Log.e("exampleplayer", "uploadImage: file is null!");
                return;
            }
        } catch (IOException e) {
            Log.e("exampleplayer", "uploadImage > error: ", e);
            return;
        }
        // Shown only after the image has been read successfully, so an early return never leaves
        // the dialog open.
        progressDialog.show();

        String URL = ApiEndpoints.USER_UPLOAD_URL;
        Map<String, String> params = new HashMap<>();
        params.put("image", encodedImage.getBase64());

        JSONObject jsonObject = new JSONObject(params);

        // The success callback receives the parsed JSON object.
        VolleyHelper.getInstance().request(VolleyHelper.METHOD_POST, URL, jsonObject, new ResponseHandler<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Stores the "image" value returned by the server in the session profile and
                    // broadcasts it as a profileChanged event, so other screens can pick up the
                    // new picture.
                    String base64 = response.getString("image");
                    SessionManager.getInstance().getProfile().setProfileImage(base64);
                    NotificationCenter.getInstance().postEvent(ItemTypes.profileChanged, base64);
                } catch (JSONException exception) {
                    Log.e("exampleplayer", "onSuccess: ", exception);
                }
                // Placed after the try/catch so that the dialog closes even when the response
                // lacks an "image" field.
                progressDialog.cancel();
            }

            @Override
            public void onError(ErrorType errorType, JSONObject response) {
                progressDialog.cancel();
            }
        });
    }

    /**
     * Any result other than RESULT_OK, such as the user backing out of the picker, leaves the
     * current picture unchanged and uploads nothing.
     */
    private void onImageResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            Uri imageUri = data.getData();
            // Shows the local picture right away, before the upload finishes. The view is not
            // reverted if the upload then fails.
            Picasso.get().load(imageUri).into(profileImageView);
            uploadImage(imageUri);
        }
    }

    /**
     * Builds a one-line dialog for either the name or the bio. The value of fieldName doubles as
     * the "type" sent to the server and as the key that onSuccess uses to pick the profile setter.
     */
    private void showEditDialog(int itemType) {
        // Any id other than bioIndex is treated as the name. onItemClick calls this only for
        // nameIndex and bioIndex.
        String fieldName = itemType == bioIndex ? "bio" : "name";
        // Safe to dereference only because the name and bio rows exist only when profile is
        // non-null.
        String fieldValue = itemType == bioIndex ? profile.getBio() : profile.getDisplayName();

        DialogBuilder dialog = new DialogBuilder();
        // The field's callback is a no-op. The text is read later through field.getText() in
        // validateAndSave.
        InputField field = new InputField("name", ProfileActivity::ignoreEditText);
        field.setRequired(true);
        field.setHint("Enter " + fieldName);
        if (fieldValue != null) {
            field.setText(fieldValue);
        }
        field.setMaxLines(1);
        field.setLabel("Profile " + fieldName);
        dialog.setTitle("Change " + fieldName);
        dialog.addInput(field);
        // The save button validates the text and then saves it. Saving is asynchronous, and this
        // method returns before the result arrives.
        dialog.setPositiveButton(Localization.getString(R.string.save), bundle -> validateAndSave(itemType, field, fieldName, bundle));
        dialog.show(this, null, ProfileActivity::onDialogDismissed);
    }

    private static Unit ignoreEditText(InputField field) {
        return null;
    }

    /**
     * Rejects text longer than 70 characters for the bio or 30 for the name. For example, a
     * 31-character name shows a warning and sends nothing, while a 30-character name is saved.
     */
    private Unit validateAndSave(int itemType, InputField field, String fieldName, Bundle b) {
        int maxLength = itemType == bioIndex ? 70 : 30;
        String fieldValue = field.getText();
        if (fieldValue.length() > maxLength) {
            Log.i("exampleplayer", "doSave: text is empty ");
            ToastUtils.warning(this, fieldName + " is more than " + maxLength + " character!").show();
            return null;
        }
        saveProfileField(fieldValue, fieldName);
        return null;
    }

    private static Unit onDialogDismissed(DialogBuilder builder) {
        return null;
    }

    /**
     * Sends one profile field to the server. When the network check fails, it shows a toast and
     * returns before the busy indicator appears.
     */
    private void saveProfileField(String fieldValue, String fieldName) {
        if (!isNetworkAvailable()) {
            Log.i("exampleplayer", "doSave: the network is unavailable! ");
            ToastUtils.makeText(this, " the network is unavailable!", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingIndicator.smoothToShow();

        Map<String, String> params = new HashMap<>();
        // The server receives the new text together with the field name, either "bio" or "name".
        params.put("text", fieldValue);
        params.put("type", fieldName);

        String URL = ApiEndpoints.USER_INFO_URL;
        VolleyHelper.getInstance().request(VolleyHelper.METHOD_POST, URL, new JSONObject(params), new ResponseHandler<String>() {
            @Override
            public void onSuccess(String response) {
                loadingIndicator.hide();
                // Only the matching field of the session profile is updated, and this happens only
                // after the server accepts the change.
                if (fieldName.equals("bio")) {
                    SessionManager.getInstance().getProfile().setBio(fieldValue);
                } else if (fieldName.equals("name")) {
                    SessionManager.getInstance().getProfile().setDisplayName(fieldValue);
                }
                // Rebuilds every row from the profile field so that the edited value appears, then
                // tells other listeners that the profile changed.
                reloadItems();
                NotificationCenter.getInstance().postEvent(ItemTypes.profileChanged, "info");
                ToastUtils.success(ProfileActivity.this, "Success.").show();
            }

            @Override
            public void onError(ErrorType errorType, JSONObject response) {
                // Hides the indicator on failure too. The session profile is left as it was.
                loadingIndicator.hide();
                ToastUtils.makeText(ProfileActivity.this, "Error , tray again!", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Posts the contact form as a Comment. Only a successful send starts the cooldown that
     * contactUs checks, so a failed send can be retried at once.
     */
    private void sendComment(String subject, String message) {
        Comment comment = new Comment(subject, message);
        VolleyHelper.getInstance().request(VolleyHelper.METHOD_POST, ApiEndpoints.MEDIA_ADD_COMMENT_URL, comment.getJson(), new ResponseHandler<Comment>() {
            @Override
            public void onSuccess(Comment response) {
                ToastUtils.success(ProfileActivity.this, "Send Success.").show();
                // block another comment for 60 seconds
                ResponseCache.getInstance().putForMillis("app_comment", 60000);
            }

            @Override
            public void onError(ErrorType errorType, JSONObject response) {
                ToastUtils.error(ProfileActivity.this, "Send Error!").show();
            }
        });
    }

    private static Unit ignoreSubjectInput(InputField field) {
        return null;
    }

    private static Unit ignoreMessageInput(InputField field) {
        return null;
    }

    /**
     * Reads both fields when the send button is pressed and hands them to sendComment.
     */
    private Unit sendContactMessage(InputField subjectField, InputField textField, Bundle b) {
        sendComment(subjectField.getText(), textField.getText());
        return null;
    }

    private static Unit onContactDialogDismissed(DialogBuilder builder) {
        return null;
    }

    /**
     * Option ids follow the order of the entries in showLanguageDialog: 0 gives "en" and 1 gives
     * "fa". Any other id returns without changing the language.
     */
    private Unit onLanguageSelected(Integer id, SheetOption option) {
        String selectedLanguage = "fa";
        if (id == 0) {
            selectedLanguage = "en";
        } else if (id == 1) {
            selectedLanguage = "fa";
        } else {
            return null;
        }
        changeLanguage(selectedLanguage);
        return null;
    }

    private static Unit onLanguageDialogDismissed(OptionSheet dialog) {
        return null;
    }

    /**
     * Option ids follow the order of the entries in showQualityDialog: 0 gives 64, 1 gives 128 and
     * 2 gives 320. Any other id returns before anything is stored.
     */
    private Unit onQualitySelected(int itemType, ValueRow row, Integer id, SheetOption option) {
        int quality;
        String summary;
        if (id == 0) {
            quality = 64;
        } else if (id == 1) {
            quality = 128;
        } else if (id == 2) {
            quality = 320;
        } else {
            return null;
        }
        // For example, id 2 gives quality 320 and the summary "320k". The summary goes straight to
        // the row, so the list does not need a rebuild.
        summary = String.format("%sk", quality);
        setQualityPreference(itemType, quality);
        row.setValue(summary);
        return null;
    }

    private static Unit onQualityDialogDismissed(OptionSheet dialog) {
        return null;
    }

    /**
     * Turns the option id into a link key for openSocialLink. An id that maps to the empty key, or
     * one outside 0 to 4, returns without opening anything.
     */
    private Unit onSocialSelected(Integer id, SheetOption option) {
        String url = "telegram";
        if (id == 0) {
            url = "telegram";
        } else if (id == 1) {
            url = "instagram";
        } else if (id == 2) {
            url = "whatsapp";
        } else if (id == 3) {
            url = "";
        } else if (id == 4) {
            url = "twitter";
        } else {
            return null;
        }
        // Guards against the empty key before any intent is built.
        if (url.equals("")) {
            return null;
        }
        openSocialLink(url);
        return null;
    }

    private static Unit onSocialDialogDismissed(OptionSheet dialog) {
        return null;
    }

    /**
     * Turns a link key into a page address. An unknown key leaves url empty and returns without
     * starting an activity.
     */
    private void openSocialLink(String linkID) {

        String url = "";
        if (linkID.equals("telegram")) {
            url = "https://t.me/@ExamplePlayer";
        } else if (linkID.equals("instagram")) {
            url = "https://instagram.com/@ExamplePlayer";
        } else if (linkID.equals("whatsapp")) {
            url = "https://whatsapp.com/@ExamplePlayer";
        } else if (linkID.equals("twitter")) {
            url = "https://twitter.com/@ExamplePlayer";
        }
        if (url.isEmpty()) {
            return;
        }
        // Opens the address in whatever app handles it, often a browser or the service's own app.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens the contact form only when the "app_comment" cooldown has run out. For example, within
     * 60 seconds of a successful send, a tap shows an info toast instead of the form.
     */
    private void contactUs() {
        if (ResponseCache.getInstance().isExpired("app_comment")) {
            DialogBuilder dialog = new DialogBuilder();
            InputField subject = new InputField("subject", ProfileActivity::ignoreSubjectInput);
            subject.setRequired(true);
            subject.setHint("Enter subject");
            subject.setMaxLines(1);
            subject.setLabel("Subject");
            InputField message = new InputField("message", ProfileActivity::ignoreMessageInput);
            message.setRequired(true);
            message.setHint("Enter message");
            message.setLabel("Message");
            message.setMaxLines(10);
            // Multi-line input, which works together with setMaxLines(10) so the message box can
            // grow to ten lines.
            message.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
            dialog.setTitle("Contact Us");
            dialog.addInputs(subject, message);
            dialog.setPositiveButton(Localization.getString(R.string.send), bundle -> sendContactMessage(subject, message, bundle));
            dialog.show(this, null, ProfileActivity::onContactDialogDismissed);
        } else {
            ToastUtils.info(this, Localization.getString(R.string.app_comment_cache_message)).show();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showLanguageDialog() {
        // A new sheet is created on every call, so an old sheet's action can never fire with the
        // new option list.
        optionsDialog = new OptionSheet();
        // Clear previous options
        dialogOptions.clear();
        // English
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_baseline_language)), Localization.getString(R.string.english)));
        // Persian
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_baseline_language)), Localization.getString(R.string.persian)));
        optionsDialog.setItems(dialogOptions);
        optionsDialog.setLayout(SheetLayout.LIST);
        optionsDialog.setCancelable(true);
        // The selected position is passed to onLanguageSelected as the id.
        optionsDialog.setAction("SELECT", this::onLanguageSelected);
        optionsDialog.setTitle(Localization.getString(R.string.language));
        optionsDialog.show(ProfileActivity.this, null, ProfileActivity::onLanguageDialogDismissed);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showQualityDialog(int itemType, ValueRow row) {
        // Shared by both quality rows. The row id and the tapped row travel in the lambda, so one
        // sheet can serve either setting.
        optionsDialog = new OptionSheet();
        // Clear previous options
        dialogOptions.clear();
        // 64kb
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(R.string.q64kb)));
        // 128kb
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(R.string.q128kb)));
        // 320kb
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_outline_cloud_download)), Localization.getString(R.string.q320kb)));
        optionsDialog.setItems(dialogOptions);
        optionsDialog.setLayout(SheetLayout.LIST);
        optionsDialog.setCancelable(true);
        // Captures itemType and the row so that the selection updates the right preference and the
        // right subtitle.
        optionsDialog.setAction("SELECT", (id, option) -> onQualitySelected(itemType, row, id, option));
        // The title matches the row that was tapped, either play quality or download quality.
        optionsDialog.setTitle(Localization.getString(itemType == playQualityIndex ? R.string.playQuality : R.string.downloadQuality));
        optionsDialog.show(ProfileActivity.this, null, ProfileActivity::onQualityDialogDismissed);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void showSocialDialog() {
        optionsDialog = new OptionSheet();
        // Clear previous options
        dialogOptions.clear();
        // telegram
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_telegram_app)), Localization.getString(R.string.telegram)));
        // instagram
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_instagram)), Localization.getString(R.string.instagram)));
        // whatsapp
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_whatsapp)), Localization.getString(R.string.whatsapp)));
        // twitter
        dialogOptions.add(new SheetOption(Objects.requireNonNull(getDrawable(R.drawable.ic_twitter)), Localization.getString(R.string.twitter)));
        optionsDialog.setItems(dialogOptions);
        optionsDialog.setLayout(SheetLayout.LIST);
        optionsDialog.setCancelable(true);
        // The option position becomes the id that onSocialSelected maps to a link key.
        optionsDialog.setAction("SELECT", ProfileActivity.this::onSocialSelected);
        optionsDialog.setTitle(Localization.getString(R.string.social_pages));
        optionsDialog.show(ProfileActivity.this, null, ProfileActivity::onSocialDialogDismissed);
    }

    /**
     * Shares the stored share text followed by the store download link as plain text through the
     * system chooser. Any exception, such as no app being able to handle the intent, is only
     * logged.
     */
    private void shareApp() {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            String shareBody = Preferences.getShareAppText() + "\n\nDownload url:\nhttps://play.google.com/store/apps/details?id=app.example.player";
            i.putExtra(Intent.EXTRA_TEXT, shareBody);
            i.setType("text/plain");
            // A null title lets the platform use its default chooser title.
            startActivity(Intent.createChooser(i, null));
        } catch (Exception e) {
            Log.e("exampleplayer", "doShareApp: ", e);
        }
    }

    /**
     * Any id other than playQualityIndex writes the download quality, so callers must pass one of
     * the two quality ids.
     */
    private void setQualityPreference(int which, int bandwidth) {
        if (which == playQualityIndex) {
            AudioQuality.getInstance().setPlayQuality(bandwidth);
        } else {
            AudioQuality.getInstance().setDownloadQuality(bandwidth);
        }
    }

    /**
     * Stores the language code, switches the in-memory localization, then starts LaunchActivity so
     * the interface is rebuilt in the new language. Failures are only logged.
     */
    private void changeLanguage(String code) {
        try {
            Preferences.setLanguage(code);
            Localization.setLanguage(code);
            Intent launchIntent = new Intent(getApplicationContext(), LaunchActivity.class);
            startActivity(launchIntent);
        } catch (Exception e) {
            Log.e("exampleplayer", "changeLanguage: ", e);
        }
    }

    /**
     * Flips the switch and stores whether new tracks are appended to the play queue. The view must
     * be a ToggleRow.
     */
    private void toggleAddToQueue(View view) {
        ToggleRow toggleRow = (ToggleRow) view;
        boolean newState = !toggleRow.isChecked();
        toggleRow.setChecked(newState);
        Preferences.setAppendToPlayQueue(newState);
    }

    /**
     * Flips the switch, stores the choice, and updates the shared ApplicationLoader.nightMode flag
     * that buildItems reads. It then sets AppCompat's default night mode, which applies the theme
     * change to the app's activities.
     */
    private void toggleNightMode(View view) {
        ToggleRow toggleRow = (ToggleRow) view;
        boolean newState = !toggleRow.isChecked();
        toggleRow.setChecked(newState);
        Preferences.setNightMode(newState);

        // Updated before the title and icon are changed, so a later reloadItems builds the row
        // with the same state.
        ApplicationLoader.nightMode = newState;

        toggleRow.setTitleWithIcon(getString(newState ? R.string.nightMode : R.string.dayMode), newState ? R.drawable.ic_night : R.drawable.ic_day);

        if (ApplicationLoader.nightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Stores visibility separately for the big player and the mini player, keyed by size.
     */
    private void togglePlayerVisibility(View view, Preferences.PlayerSize size) {
        ToggleRow toggleRow = (ToggleRow) view;
        boolean newState = !toggleRow.isChecked();
        toggleRow.setChecked(newState);
        Preferences.setShowPlayer(size, newState);
    }

    private void refreshViews() {
    }

    /**
     * Resets the id counter so every field gets its old id back, replaces all rows from the
     * current profile and settings, and redraws the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void reloadItems() {
        nextItemId = 0;
        items.clear();
        buildItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the four site pages to BASE_URL plus a fixed path; for example, faqIndex gives BASE_URL
     * followed by "faq". openInMarketIndex gives the store page, and any other id returns without
     * opening anything.
     */
    protected void openLink(int type) {
        String url = "";
        if (type == aboutIndex) {
            url = String.format("%s%s", ApiEndpoints.BASE_URL, "about");
        } else if (type == faqIndex) {
            url = String.format("%s%s", ApiEndpoints.BASE_URL, "faq");
        } else if (type == askQuestionIndex) {
            url = String.format("%s%s", ApiEndpoints.BASE_URL, "ask");
        } else if (type == privacyPolicyIndex) {
            url = String.format("%s%s", ApiEndpoints.BASE_URL, "privacy");
        } else if (type == openInMarketIndex) {
            url = "https://play.google.com/store/apps/details?id=app.example.player";
        }
        if (url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }


}
