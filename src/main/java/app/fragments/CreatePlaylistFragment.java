/*
 * Lets the user name a playlist, mark it public or private, pick a cover image and send all three
 * to the playlists endpoint. Tapping the thumbnail runs the cropper's gallery intent through
 * imagePickerLauncher, and onPickResult stores the read image in selectedImage, the state that
 * createPlaylist later checks and uploads. bindViews must run before any handler, since the
 * handlers use the views it looks up. A successful upload closes this form, opens the user's own
 * playlists and drops a cached response so that it is fetched again.
 */
package app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import app.network.ApiEndpoints;
import app.network.ResponseCache;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import androidx.activity.result.contract.ActivityResultContracts;

import app.imagepicker.ImageCropper;

import kotlin.Unit;

import media.ImageUtils;
import app.playlists.PlaylistDialogs;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.valbevik.app.LaunchActivity;

import org.json.JSONObject;

import toasts.ToastUtils;

import xyz.musicgram.app.R;

public class CreatePlaylistFragment extends BaseFragment {
    /**
     * Starts empty, so createPlaylist rejects the form until an image is picked. It is set to null
     * when reading a picked image fails, and the same check rejects that too.
     */
    ImageUtils.EncodedImage selectedImage = new ImageUtils.EncodedImage();
    RoundedImageView thumbnail;
    SwitchMaterial isPublicSwitch;
    CircularProgressButton createButton;
    TextInputEditText nameInput;
    ImageView cameraIcon;
    /**
     * Registered in a field initializer, so registration happens while the fragment is constructed
     * and before it is created, as the activity result API requires; results go to onPickResult.
     */
    ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onPickResult);

    public static CreatePlaylistFragment newInstance() {
        return new CreatePlaylistFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_playlist, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Validates the form, then posts it as JSON. Both checks return before the button animation
     * starts, so a rejected form leaves the button idle. Example: name "Road" with no picked image
     * shows the image toast and sends nothing.
     */
    private void createPlaylist() {
        if (nameInput.getText() == null || nameInput.getText().toString().isEmpty()) {
            nameInput.requestFocus();
            ToastUtils.makeText(requireContext(), "Name is empty!").show();
            return;
        }
        if (selectedImage == null || selectedImage.getFileName().isEmpty()) {
            ToastUtils.makeText(requireContext(), "Please select an image!").show();
            return;
        }

        createButton.startAnimation();

        String url = ApiEndpoints.PLAYLISTS_URL;
        Map<String, String> params = new HashMap<>();
        params.put("name", Objects.requireNonNull(nameInput.getText()).toString());
        params.put("is_public", String.valueOf(isPublicSwitch.isChecked()));
        params.put("file_name", selectedImage.getFileName());

        // Logged before the base64 image is added, so the log holds only the name, visibility and
        // file name.
        Log.i("musicgramcplf", "doCreatePlayList: " + new Gson().toJson(params));

        params.put("image", selectedImage.getBase64());

        VolleyHelper.getInstance().request(VolleyHelper.METHOD_POST, url, new JSONObject(params), new ResponseHandler<Boolean>() {
            @Override
            public void onError(ErrorType errorType, JSONObject errorMessage) {
                // On failure, as on success, the button is set to full progress and reverted, so
                // it can be pressed again.
                createButton.setProgress(100);
                createButton.revertAnimation();
                Log.e("musicgramcplf", "onFailure: " + errorType);
            }

            @Override
            public void onSuccess(Boolean response) {
                Log.i("musicgramcplf", "onSuccess: " + response);
                // A form left while the request ran has no activity to leave or open screens in.
                if (getActivity() != null) {
                    ((LaunchActivity) requireActivity()).onBackPressed();
                    openFragment(PlaylistFragment.newInstance(PlaylistFragment.PlaylistType.Mine, true));
                }
                // Removes the cached entry under the playlist dialogs' key, so the next lookup of
                // that key finds nothing cached.
                ResponseCache.getInstance().remove(PlaylistDialogs.getInstance().getKey());
                createButton.setProgress(100);
                createButton.revertAnimation();
            }
        });
    }


    /**
     * Builds the cropper's intent for gallery images only, with no fixed aspect and the
     * compression and size limits shown, then hands it to dispatchPickIntent for launching.
     */
    private void pickImage() {
        ImageCropper.with(this)
                .galleryOnly()
                .noAspect()
                .compress(1024)
                .maxResultSize(1080, 1080)
                .createIntent(this::dispatchPickIntent);
    }

    private void bindViews(View view) {
        thumbnail = view.findViewById(R.id.imgThumb);
        nameInput = view.findViewById(R.id.txtName);
        isPublicSwitch = view.findViewById(R.id.switchIsPublic);
        createButton = view.findViewById(R.id.btnCreate);
        cameraIcon = view.findViewById(R.id.imgCamera);

        createButton.setOnClickListener(this::onCreateClick);
        thumbnail.setOnClickListener(this::onThumbClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Matches the Kotlin callback type that createIntent takes; the launched picker's result
     * arrives in onPickResult.
     */
    private Unit dispatchPickIntent(Intent intent) {
        imagePickerLauncher.launch(intent);
        return null;
    }


    private void onCreateClick(View view) {
        createPlaylist();
    }

    private void onThumbClick(View view) {
        pickImage();
    }

    private void onPickResult(ActivityResult result) {
        // A cancelled or failed pick leaves the current thumbnail and selectedImage unchanged.
        if (result.getResultCode() != Activity.RESULT_OK) return;
        cameraIcon.setVisibility(View.GONE);
        Uri imageUri = result.getData().getData();
        Picasso.get().load(imageUri).into(thumbnail);
        // Removes the thumbnail's padding once it shows a picked image.
        thumbnail.setPadding(0, 0, 0, 0);
        try {
            // Reads the picked uri into the encoded form whose file name and base64 data
            // createPlaylist sends.
            selectedImage = ImageUtils.getInstance().readImage(requireActivity(), imageUri);
        } catch (IOException e) {
            Log.e("musicgramcplf", ": ", e);
            // The picture shown could not be read, so no earlier one stays chosen in its place.
            selectedImage = null;
        }
    }


}
