/*
 * Binds the article-creation layout to typed fields, so callers reach its views without repeated
 * lookups. A caller either calls inflate, which builds the tree from R.layout.create_article and
 * passes it to bind, or calls bind on a tree it already has. bind resolves fourteen children by
 * id. It also requires the root to be a ScrollView, which it stores both as rootView and as
 * scroll. The fields are final, so a binding keeps the references found at bind time and never
 * searches the tree again.
 */
package com.zenderio.mia.databinding;

import air.at.movea.dm.dmNews.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenderio.mia.ui.elements.BorderImageView;
import com.zenderio.mia.ui.elements.MainButtonHolder;
import com.zenderio.mia.ui.elements.MainTitleHolder;

public final class CreateArticleBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the same object as scroll, because bind
   * casts the root for both.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MainButtonHolder btSelectImage;

  @NonNull
  public final MainButtonHolder btSubmitArticle;

  @NonNull
  public final LinearLayout departmentSection;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etText;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final BorderImageView ivImage;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final MainTitleHolder mainTitle;

  @NonNull
  public final RelativeLayout rlImageParent;

  /**
   * Not a child lookup: bind assigns the root view itself here. Changes made through scroll are
   * therefore changes to getRoot().
   */
  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStoreTitle;

  /**
   * Private, so instances come only from bind. bind calls this only after every lookup has
   * returned a non-null view.
   */
  private CreateArticleBinding(@NonNull ScrollView rootView, @NonNull MainButtonHolder btSelectImage,
      @NonNull MainButtonHolder btSubmitArticle, @NonNull LinearLayout departmentSection,
      @NonNull EditText etFirstName, @NonNull EditText etLastName, @NonNull EditText etText,
      @NonNull EditText etTitle, @NonNull BorderImageView ivImage, @NonNull ImageView ivRemove,
      @NonNull MainTitleHolder mainTitle, @NonNull RelativeLayout rlImageParent,
      @NonNull ScrollView scroll, @NonNull TextView tvDepartment, @NonNull TextView tvStoreAddress,
      @NonNull TextView tvStoreTitle) {
    this.rootView = rootView;
    this.btSelectImage = btSelectImage;
    this.btSubmitArticle = btSubmitArticle;
    this.departmentSection = departmentSection;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etText = etText;
    this.etTitle = etTitle;
    this.ivImage = ivImage;
    this.ivRemove = ivRemove;
    this.mainTitle = mainTitle;
    this.rlImageParent = rlImageParent;
    this.scroll = scroll;
    this.tvDepartment = tvDepartment;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreTitle = tvStoreTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off, because inflate with attachToRoot true returns the parent
    // instead of the layout's own root. The parent is still passed so its layout params apply to
    // the root, and attachment is done separately below.
    View root = inflater.inflate(R.layout.create_article, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateArticleBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, leaves the block with its id.
    int id;
    // A successful pass returns from inside the block, so the statements after it run only after a
    // break. At that point id still holds the resource that was not found.
    missingId: {
      id = R.id.btSelectImage;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id. Assigning to the declared type casts the result, so a view of
      // another class under this id throws ClassCastException.
      MainButtonHolder btSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (btSelectImage == null) {
        break missingId;
      }

      id = R.id.btSubmitArticle;
      MainButtonHolder btSubmitArticle = ViewBindings.findChildViewById(rootView, id);
      if (btSubmitArticle == null) {
        break missingId;
      }

      id = R.id.departmentSection;
      LinearLayout departmentSection = ViewBindings.findChildViewById(rootView, id);
      if (departmentSection == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      EditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivImage;
      BorderImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.mainTitle;
      MainTitleHolder mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.rlImageParent;
      RelativeLayout rlImageParent = ViewBindings.findChildViewById(rootView, id);
      if (rlImageParent == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ScrollView throws
      // ClassCastException here, before tvDepartment and the later ids are checked.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvStoreAddress;
      TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tvStoreTitle;
      TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      return new CreateArticleBinding((ScrollView) rootView, btSelectImage, btSubmitArticle,
          departmentSection, etFirstName, etLastName, etText, etTitle, ivImage, ivRemove, mainTitle,
          rlImageParent, scroll, tvDepartment, tvStoreAddress, tvStoreTitle);
    }
    // getResourceName turns the numeric id into a package:id/entry name for the message. Only the
    // first failure is reported: with both etTitle and tvStoreTitle missing, the message ends in
    // id/etTitle, because that check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return promise, since bind never hands back a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
