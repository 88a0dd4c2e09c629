/*
 * Shows one saved image, whose path comes from the "EXTRA_PATH" intent extra, as a thumbnail with
 * three actions: set as wallpaper, share and delete, plus a banner ad. initViews reads the path
 * and wires the three buttons, and each button does nothing while the path is empty; initExtras
 * wires the toolbar and loads the banner. Delete runs through a confirm dialog and then
 * FileUriHelper, which receives the deleteLauncher registered in the constructor. Either a
 * RESULT_OK from that launcher or the helper's callback reporting true leads to openHomeAndFinish.
 * The banner view is paused, resumed and destroyed along with the activity's lifecycle.
 */
package com.dorvetor.photoframe.activities.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.base.BaseActivity;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;

import java.io.File;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.AdsLoader;
import unnamed.ConfirmDialog;
import unnamed.FileUriHelper;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import unnamed.StoragePermission;
import unnamed.PrefsManager;
import unnamed.ShareViewModel;
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult;
import kotlin.Unit;
import unnamed.ViewIds;

public final class ShareActivity extends BaseActivity<ShareViewModel> {

	/**
	 * Registered in the constructor because registerForActivityResult must run before the activity
	 * reaches STARTED; it is handed to the delete helper so a system IntentSender can be launched
	 * and its result returned here.
	 */
	public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher;

	public String imagePath;
	public SharedPreferences preferences;
	public ConfirmDialog deleteDialog;
	public AdView adView;

	public ShareActivity() {
		final ShareActivity activity = this;
		ActivityResultLauncher<IntentSenderRequest> launcher =
		registerForActivityResult(
			new StartIntentSenderForResult(),
			result -> {
				// Only RESULT_OK leaves the screen; a cancelled or failed request keeps the user
				// on the share screen.
				boolean deleted = result.getResultCode() == Activity.RESULT_OK;
				if (deleted) {
					activity.openHomeAndFinish();
				}
			}
		);

		deleteLauncher = launcher;

		// Starts as an empty string rather than null so the TextUtils.isEmpty guards in the click
		// listeners work even before initViews has run.
		imagePath = "";
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_share;
	}

	@Override
	public Class<ShareViewModel> getViewModelClass() {
		return ShareViewModel.class;
	}

	@Override
	public void initViews() {
		String path = this.getIntent().getStringExtra("EXTRA_PATH");
		// A missing extra becomes "", which turns all three buttons into no-ops.
		imagePath = path == null ? "" : path;
		// Glide loads from the path string and shows the effect_0_thumb drawable until the image
		// is ready.
		Glide.with(this)
			.load(imagePath)
			.placeholder(R.drawable.effect_0_thumb)
			.into((AppCompatImageView) this.findViewById(ViewIds.imageThumbnail));

		final ShareActivity activity = this;
		((AppCompatImageView) this.findViewById(ViewIds.imageWallpaper)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same empty-path guard appears on all three buttons, so nothing touches the
                // file system without a path.
                if (TextUtils.isEmpty(activity.imagePath)) {
                    return;
                }
                activity.setAsWallpaper();
            }
        });
		((AppCompatImageView) this.findViewById(ViewIds.imageShare)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(activity.imagePath)) {
                    return;
                }
                activity.sharePhoto();
            }
        });
		((AppCompatImageView) this.findViewById(ViewIds.imageDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(activity.imagePath)) {
                    return;
                }
                activity.showDeleteDialog();
            }
        });
	}

	@Override
	public void initExtras() {
		SharedPreferences preference = this.getSharedPreferences("com.dorvetor.photoframe", Context.MODE_PRIVATE);
		preferences = preference;
		final ShareActivity activity = this;
		((CustomToolbar) this.findViewById(ViewIds.toolbar)).setOnActionToolbar(new CustomToolbar.ActionListener() {
				@Override
				public void onBackClick() {
					activity.onBackPressed();
				}

				@Override
				public void onHomeClick() {
					// Navigation failures are printed and swallowed, so the user simply stays on
					// this screen.
					try {
						activity.openHomeAndFinish();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		FrameLayout adContainer = this.findViewById(ViewIds.flAds);
		// The returned banner view is kept so onPause, onResume and onDestroy can forward
		// lifecycle calls to it.
		adView = AdsLoader.INSTANCE.loadBanner(this, adContainer, true, true, NoOpCallback.INSTANCE);
	}

	public final void showDeleteDialog() {
		// Returns without a dialog when StoragePermission reports the path as not accessible.
		if (!StoragePermission.isPathAccessible(this, imagePath)) {
			return;
		}
		// Each call builds a new dialog and overwrites the field, so onDestroy only dismisses the
		// most recent one.
		deleteDialog = new ConfirmDialog(this, 3);
		ConfirmDialog dialog = deleteDialog;
		if (dialog != null) {
			dialog.setTitle(getString(R.string.are_you_sure));
		}

		dialog = deleteDialog;
		if (dialog != null) {
			dialog.setMessage(getString(R.string.message_content));
		}

		dialog = deleteDialog;
		if (dialog != null) {
			dialog.setConfirmText(getString(R.string.confirm_delete));
		}

		dialog = deleteDialog;
		if (dialog != null) {
			final ShareActivity activity = this;
			// Runs on confirm: it dismisses the dialog, then resolves the path to a Uri; if that
			// Uri is null nothing is deleted and the screen stays open.
			Dialog confirmed = dialog.buildDialog(confirmDialog -> {
						Dialog dialog1 = activity.deleteDialog;
						if (dialog1 != null) {
							dialog1.dismiss();
						}

						confirmDialog.setCancelable(true);
						FileUriHelper.Companion helper = FileUriHelper.Companion;

						Uri uri = helper.getUri(activity, activity.imagePath);
						if (uri != null) {
							// Goes back to home once the file has been deleted
							final class DeleteCallback extends Lambda implements Function1 {
								public DeleteCallback() {
									super(1);
								}

								public final void onResult(boolean delete) {
									if (delete) {
										activity.openHomeAndFinish();
									}
								}

								@Override
								public Object invoke(Object delete) {
									onResult((Boolean) delete);
									return Unit.INSTANCE;
								}
							}
							// The helper receives both the launcher and the callback, so deletion
							// can finish either through the launcher's result or directly through
							// DeleteCallback; each path ends in openHomeAndFinish.
							helper.getInstance().with(activity).delete(activity.deleteLauncher, uri, new DeleteCallback());
						}
				});

			// buildDialog's result is shown only when it is non-null.
			if (confirmed != null) {
				confirmed.show();
			}
		}
	}

	public final void openHomeAndFinish() {
		Intent homeIntent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP, any activities above an existing MainActivity in the task are finished;
		// finish() also removes this screen, so back does not return to it.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		homeIntent.putExtra("SHOW_RATE", shouldShowRate());
		startActivity(homeIntent);
		finish();
	}

	public final boolean shouldShowRate() {
		PrefsManager prefsManager = PrefsManager.INSTANCE;
		// True only when the user has not rated, rating is enabled and the count check passes, for
		// example false, true, true gives true; the checks short-circuit, so any one failing gives
		// false.
		return !prefsManager.get(this).hasRated() &&
		prefsManager.get(this).isRateEnabled() &&
		prefsManager.get(this).isRateCountOk();
	}

	@Override
	public void onDestroy() {
		// The ad is destroyed and the last delete dialog dismissed before super.onDestroy, so
		// neither outlives the window.
		BaseAdView adView = this.adView;
		if (adView != null) {
			adView.destroy();
		}

		if (deleteDialog != null) {
			ConfirmDialog dialog = deleteDialog;
			if (dialog != null) {
				dialog.dismiss();
			}

		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The ad is paused before super.onPause and resumed after super.onResume, so the ad is
		// active only while the activity is.
		BaseAdView adView = this.adView;
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		BaseAdView adView = this.adView;
		if (adView != null) {
			adView.resume();
		}

	}

	public final void setAsWallpaper() {
		if (!StoragePermission.isPathAccessible(this, imagePath)) {
			return;
		}
		// ATTACH_DATA wrapped in a chooser lets the user pick which app uses the image, for
		// example as wallpaper.
		Intent intent = new Intent("android.intent.action.ATTACH_DATA");
		intent.addCategory("android.intent.category.DEFAULT");

		Uri imageUri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// getUriForFile throws IllegalArgumentException for a path outside the provider's
			// configured roots.
			imageUri = FileProvider.getUriForFile(this, "com.dorvetor.photoframe.provider", new File(imagePath));
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		} else {
			imageUri = Uri.fromFile(new File(imagePath));
		}

		// The type is always image/jpeg, whatever the file's extension.
		intent.setDataAndType(imageUri, "image/jpeg");
		intent.putExtra("mimeType", "image/jpeg");
		startActivity(Intent.createChooser(intent, "Set wallpaper as:"));
	}

	public final void sharePhoto() {
		if (!StoragePermission.isPathAccessible(this, imagePath)) {
			return;
		}
		// Failures here, such as getUriForFile rejecting a path outside the provider's configured
		// roots, are logged and toasted, and no chooser appears.
		try {
			Intent shareIntent = new Intent("android.intent.action.SEND");
			shareIntent.setType("image/*");

			Uri imageUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				this.getIntent().setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				imageUri = FileProvider.getUriForFile(this, "com.dorvetor.photoframe.provider", new File(imagePath));
			} else {
				imageUri = Uri.fromFile(new File(imagePath));
			}

			// The image goes in EXTRA_STREAM as a Uri; on API 24 and above it is a content Uri
			// from the same provider authority used for the wallpaper intent.
			shareIntent.putExtra("android.intent.extra.STREAM", imageUri);
			startActivity(Intent.createChooser(shareIntent, this.getResources().getString(R.string.share_with)));
		} catch (Exception e) {
			Log.v("FreeCollageFragment", "Error sharing photo");
			Toast.makeText(this, "Error sharing photo", Toast.LENGTH_SHORT).show();
		}
	}

	/** The screen observes nothing of its model. */
	@Override
	public void setupObservers() {
	}
}
