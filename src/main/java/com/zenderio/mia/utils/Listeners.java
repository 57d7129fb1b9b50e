/*
 * Gathers the app's callback contracts as nested interfaces, which Java makes implicitly static,
 * so each is implemented and referenced as Listeners.Name without a Listeners instance. Each
 * interface only declares the calls a screen or element makes back to its host and holds no state.
 * Two of them extend GlobalListItemListener for a view holder type, so one implementer receives
 * that listener's calls alongside its own. QuizFragment shows the pattern: it ends a quiz by
 * calling OnSurveyEndClickListener.onSurveyEndClick and leaves what happens next to whoever
 * implements it.
 */
package com.zenderio.mia.utils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import com.zenderio.mia.data.Enums;
import com.zenderio.mia.models.ObjectModelArticleHtml;
import com.zenderio.mia.models.ObjectModelArticleListItem;
import com.zenderio.mia.models.ObjectModelCategory;
import com.zenderio.mia.models.ObjectModelComment;
import com.zenderio.mia.models.ObjectModelImage;
import com.zenderio.mia.models.ObjectModelMedia;
import com.zenderio.mia.models.ObjectModelSearch;
import com.zenderio.mia.models.ObjectModelSubmitArticle;
import com.zenderio.mia.models.ObjectModelSurvey;
import com.zenderio.mia.models.ObjectModelUserProfile;
import com.zenderio.mia.ui.elements.ArticleContentHolder;
import com.zenderio.mia.ui.elements.CommentViewHolder;
import com.zenderio.mia.ui.elements.CommentsInputHolder;
import com.zenderio.mia.ui.fragments.WebViewData;
import com.zenderio.toolkit.kotlin.GlobalListItemListener;
import java.util.List;

/**
 * The app's listener interfaces, one holder for all of them.
 */
public final class Listeners {

    public interface IActivityPage {

        ObjectModelArticleListItem checkItem(String itemId);

        /**
         * Returns the current page.
         */
        int currentPage();

    }

    public interface InitialServerCallListener {

        void onSuccess();

        void onError(String errorMessage);

    }

    /**
     * Gets only the pressed button; a dialog that also returns typed text reports it through
     * OnEditDialogClickListener, which passes the text with the button.
     */
    public interface OnAlertDialogClickListener {
        void onClick(Enums.AlertDialogButton button);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Besides the pager calls below, an implementer must also cover GlobalListItemListener for
     * ArticleContentHolder.
     */
    public interface OnArticlePagerFragmentListener extends GlobalListItemListener<ArticleContentHolder> {

        /**
         * The name and return type match FragmentActivity.getSupportFragmentManager, so an
         * activity host built on FragmentActivity already fulfils this method.
         */
        FragmentManager getSupportFragmentManager();

        CommentsInputHolder getCommentInput();

        void onCommentUserClicked(ObjectModelUserProfile userObject);

        void onDeeplinkItemClicked(ObjectModelArticleHtml selectedText);

        void onMediaItemClicked(ObjectModelMedia galleryModel);

        /**
         * The wildcard lets callers pass a list of any ObjectModelImage subtype, which the
         * implementer can read but not add to.
         */
        void onEnlargeImageClicked(List<? extends ObjectModelImage> enlargedImages, int selectedImage);

        void onFragmentResume(Toolbar toolbar);

    }

    public interface OnArticleSocialClickListener {

        void onArticleSocialClick(Enums.ArticleSocialButtons socialButton);

    }

    public interface OnCalendarTabSelectedListener {
        void onCalendarTabSelected(int position);
    }

    /**
     * List<?> leaves the element type open, so the implementer must cast what it reads from
     * gridItem.
     */
    public interface OnDMGridItemClickListener {
        void onDmGridItemClick(int position, List<?> gridItem);
    }

    public interface OnDMListItemClickListener {
        void onDMListItemClick(int position, List<?> listItem);
    }

    /**
     * Implementers also cover GlobalListItemListener for CommentViewHolder, so row events and
     * comment edits arrive at the same object.
     */
    public interface OnEditCommentListener extends GlobalListItemListener<CommentViewHolder> {

        CommentsInputHolder commentInput();

        void onCommentDeleted(CommentViewHolder holder);

        void onCommentAdded(ObjectModelComment commentObj);

    }

    public interface OnEditDialogClickListener {

        /**
         * Listeners for button clicks from the alert dialog window
         *
         * @param clickedButton The button clicked from the user
         * @param valueText     If the edit box is selected, then the inserted value
         */
        void onEditDialogClick(Enums.AlertDialogButton clickedButton, String valueText);

    }

    public interface OnLoginScreenActionListener {

        void onUserLogin();

        void openTermsAndConditions();

        void openPrivacyPolicy();

    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(ObjectModelCategory menuItem);
    }

    public interface OnSearchItemClickedListener {
        void onSearchItemClick(ObjectModelSearch item);
    }

    public interface OnSubmitArticleClickedListener {
        void onSubmitButtonClicked(ObjectModelSubmitArticle articleModel);
    }

    /**
     * QuizFragment calls this with its survey and ModuleFeaturesType.QUIZ whenever the quiz ends,
     * including after a failed contest call or when the quiz has no contest.
     */
    public interface OnSurveyEndClickListener {

        /**
         * On Survey End click listener
         *
         * @param clickedSurvey The object clicked
         * @param hostScreen    The screen the click came from
         */
        void onSurveyEndClick(ObjectModelSurvey clickedSurvey, Enums.ModuleFeaturesType hostScreen);

    }

    public interface OnSurveyStartClickListener {

        /**
         * On Survey start click listener
         *
         * @param clickedSurvey The object clicked
         */
        void onSurveyStartClick(ObjectModelSurvey clickedSurvey, Enums.ModuleFeaturesType fromFragment);

    }

    public interface OnToolbarItemClickListener {

        void onHamburgerClick(boolean shouldChangeColors);

        void onDmLogoClicked();

        void onSearchClicked();

    }

    public interface OnTryAgainClickListener {

        /**
         * Try again click listener
         */
        void tryAgainClicked();
    }

    public interface OnUserActionItemClickListener {

        void onUserActionItemClick(Enums.ActionMenuItemType itemType);

    }

    public interface OnUserProfileMenuClickListener {

        void onUserProfileMenuCLick(Enums.ProfileMenuItemType profileMenuType);

    }

    public interface OnWebViewOpenListener {

        void openTermsFragment(WebViewData webViewData);

    }
}
