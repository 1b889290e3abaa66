/*
 * Shows a list of cards as tappable rows, each with hidden set-default and delete actions, plus
 * buttons to go back or bind a new card. onCreate registers the activity in PayConfig, and
 * initViews starts LoadCardsTask. setCardCount then builds one CardItemHolder per card, and
 * bindCardItems fills each row from the parallel PayConfig arrays cardTypes, bankNames, cardPans
 * and defaultFlags at the same index. Tapping a row reveals its actions and hides those of the row
 * tapped before; the static currentCardIndex and selectedCardIndex track which row that is. The
 * set-default and delete actions open confirmation dialogs whose buttons hand off to listener
 * classes that are given this activity.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.handler.CancelDialogListener;
import com.unionpay.upomp.bypay.handler.DeleteCardConfirmListener;
import com.unionpay.upomp.bypay.handler.CardSelectConfirmListener;
import com.unionpay.upomp.bypay.handler.PayConfig;
import com.unionpay.upomp.bypay.handler.UserCardManageDialogListener;
import com.unionpay.upomp.bypay.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class OnUserCardManageActivity extends Activity implements View.OnClickListener
{
	private RelativeLayout mainDialogLayout;
	private Button returnButton;
	private Button addCardButton;
	public RelativeLayout cardListContainer;
	public LinearLayout cardListLayout;
	/**
	 * Raw list of CardItemHolder, cast at each use. It is null until setCardCount first builds it,
	 * and the row loop in onClick is skipped while it is null.
	 */
	private List cardItems;
	/**
	 * Per-row layout params and views, reallocated to cardItems.size() on every bind.
	 */
	private RelativeLayout.LayoutParams[] itemLayoutParams = null;
	private View[] itemViews = null;
	/**
	 * Cleared on the first row tap after the rows are built, so that tap never reads
	 * selectedCardIndex. That value is -1 at first and may hold a row of an earlier list.
	 */
	private boolean firstClick = true;
	/**
	 * Row whose actions are currently shown. Later taps compare against it to decide which row
	 * must be collapsed. Being static, it keeps its value across a rebuild of the list.
	 */
	public static int selectedCardIndex = -1;
	/**
	 * Row whose set-default and delete buttons onClick matches against. It is 0 from each build of
	 * the rows until a row is tapped.
	 */
	public static int currentCardIndex = 0;
	public static boolean cardSelectionFlag = false;
	public static int pendingCardIndex;

	private void initViews()
	{
		// The loading view is added to the dialog layout, while the card rows later go into
		// cardListContainer.
		mainDialogLayout = (RelativeLayout) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "main_dialog_onuser_cardmanage"));
		mainDialogLayout.addView(ResourceUtil.createLoadingView(this));
		returnButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_return_onuser_cardmanage"));
		returnButton.setOnClickListener(this);
		addCardButton = (Button) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "btn_addcard_onuser_cardmanage"));
		addCardButton.setOnClickListener(this);
		cardListContainer = (RelativeLayout) findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "rl_onuser_cardmanage"));
		// Starts LoadCardsTask with an empty Integer array. No rows exist until setCardCount
		// builds them.
		new LoadCardsTask(this).execute(new Integer[0]);
	}

	/**
	 * Static route to the private lastDigits through a given instance, for callers that hold the
	 * activity but sit outside it.
	 */
	public static String lastDigitsOf(OnUserCardManageActivity cardManageContext, String input, int length)
	{
		return cardManageContext.lastDigits(input, length);
	}

	// 声明私有方法，便于内部使用
	private String lastDigits(String input, int length)
	{
		// Returns the last length characters, e.g. "6222001234567890" with 4 gives "7890". An
		// input shorter than length makes substring throw StringIndexOutOfBoundsException, and a
		// null input throws NullPointerException.
		return input.substring(input.length() - length);
	}

	/**
	 * Zero clears the list area outright. Any other count builds one fresh holder per card and
	 * rebinds, so the old holders' expanded state and the tapped row are dropped. A negative count
	 * yields an empty list and an empty row container.
	 */
	final void setCardCount(int count)
	{
		if (count != 0) {
			// 重新创建卡列表
			currentCardIndex = 0;
			firstClick = true;
			cardItems = null;
			cardItems = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				cardItems.add(new CardItemHolder(this));
			}
			bindCardItems();
		} else {
			cardListContainer.removeAllViews();
		}
	}

	/**
	 * Rebuilds every row. PayConfig.cardTypes, bankNames, cardPans and defaultFlags are read at
	 * index i, so each must have at least cardItems.size() entries.
	 */
	private void bindCardItems()
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		itemViews = new View[cardItems.size()];
		itemLayoutParams = new RelativeLayout.LayoutParams[cardItems.size()];
		// Detaches the old rows from the previous cardListLayout before a fresh one replaces it.
		if (cardListLayout != null) {
			cardListLayout.removeAllViews();
		}
		cardListLayout = new LinearLayout(this);
		cardListLayout.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < cardItems.size(); i++) {
			if (itemViews[i] == null) {
				itemViews[i] = inflater.inflate(ResourceUtil.getResId(ResourceUtil.packageName, "layout",
						"upomp_bypay_cardlist_content"), null);
			}

			((CardItemHolder) cardItems.get(i)).titleText = ((TextView) itemViews[i]
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
							"tv_card_info_content_list_title")));
			((CardItemHolder) cardItems.get(i)).defaultIcon = ((ImageView) itemViews[i]
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "iv_default_icon")));
			((CardItemHolder) cardItems.get(i)).defaultCardLayout = ((RelativeLayout) itemViews[i]
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
							"rl_default_card_list_title")));
			((CardItemHolder) cardItems.get(i)).deleteCardLayout = ((RelativeLayout) itemViews[i]
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id", "rl_del_card_list_title")));
			((CardItemHolder) cardItems.get(i)).cardInfoLayout = ((RelativeLayout) itemViews[i]
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
							"rl_card_info_content_list_title")));
			((CardItemHolder) cardItems.get(i)).setDefaultButton = ((RelativeLayout) itemViews[i]
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
							"rl_default_card_content_list_title")));
			((CardItemHolder) cardItems.get(i)).deleteButton = ((RelativeLayout) itemViews[i]
					.findViewById(ResourceUtil.getResId(ResourceUtil.packageName, "id",
							"rl_del_card_content_list_title")));

			// 卡类型转成名称
			String bankType = null;
			// The type code maps to a string resource: "00" to upomp_bypay_debitcard, "01" to
			// upomp_bypay_creditcard, and any other value to upomp_bypay_cardunknown. A null entry
			// throws.
			if (PayConfig.cardTypes[i].equals("00")) {
				bankType = getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string",
						"upomp_bypay_debitcard"));
			} else if (PayConfig.cardTypes[i].equals("01")) {
				bankType = getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string",
						"upomp_bypay_creditcard"));
			} else {
				bankType = getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string",
						"upomp_bypay_cardunknown"));
			}

			((CardItemHolder) cardItems.get(i)).titleText.setText(new StringBuilder(String.valueOf(PayConfig.bankNames[i]))
						.append(" - ").append(bankType).append(" - ")
						.append(lastDigits(PayConfig.cardPans[i], 4)).toString());
			// The title set above joins bank name, type name and the last four PAN digits with " -
			// ", e.g. BankA - debit text - 7890. A defaultFlags entry of "1" marks the default
			// card and shows its icon; any other value hides the icon.
			if (PayConfig.defaultFlags[i].equals("1")) {
				((CardItemHolder) cardItems.get(i)).defaultIcon.setVisibility(View.VISIBLE);
			} else {
				((CardItemHolder) cardItems.get(i)).defaultIcon.setVisibility(View.GONE);
			}

			// An expanded holder shows delete, and shows set-default only for a non-default card.
			// Row taps in onClick change visibility directly and never set this flag.
			if (((CardItemHolder) cardItems.get(i)).expanded) {
				((CardItemHolder) cardItems.get(i)).deleteCardLayout.setVisibility(View.VISIBLE);
				if (PayConfig.defaultFlags[i].equals("1")) {
					((CardItemHolder) cardItems.get(i)).defaultCardLayout.setVisibility(View.GONE);
				} else {
					((CardItemHolder) cardItems.get(i)).defaultCardLayout.setVisibility(View.VISIBLE);
				}
			} else {
				((CardItemHolder) cardItems.get(i)).deleteCardLayout.setVisibility(View.GONE);
				((CardItemHolder) cardItems.get(i)).defaultCardLayout.setVisibility(View.GONE);
			}

			// 添加点击事件
			((CardItemHolder) cardItems.get(i)).cardInfoLayout.setFocusable(false);
			((CardItemHolder) cardItems.get(i)).cardInfoLayout.setOnClickListener(this);
			((CardItemHolder) cardItems.get(i)).setDefaultButton.setFocusable(false);
			((CardItemHolder) cardItems.get(i)).setDefaultButton.setOnClickListener(this);
			((CardItemHolder) cardItems.get(i)).deleteButton.setFocusable(false);
			((CardItemHolder) cardItems.get(i)).deleteButton.setOnClickListener(this);

			// Each row wraps its content, with pixel margins of 20 left, 10 top, 10 right and 0
			// bottom.
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int topMargin = 10;
			int rightMargin = 10;
			int leftMargin = 20;
			int bottomMargin = 0;
			params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
			itemLayoutParams[i] = new RelativeLayout.LayoutParams(params);
			itemViews[i].setLayoutParams(itemLayoutParams[i]);
			cardListLayout.addView(itemViews[i]);
		}
		// The container is cleared before the new list layout goes in, so repeated binds never
		// stack lists.
		cardListContainer.removeAllViews();
		cardListContainer.addView(cardListLayout);
	}

	/**
	 * Handles the two fixed buttons, the two row actions and row taps in one method. The action
	 * branches compare v only with the buttons of the row at currentCardIndex, so a row must be
	 * tapped first for its buttons to respond. Those branches read cardItems, so the list must
	 * already be built.
	 */
	@Override
	public void onClick(View v)
	{
		// 如果点击的是返回按钮
		if (v == returnButton) {
			// Both fixed buttons start the next screen and then finish this one through
			// PayConfig.currentActivity, which onCreate set to this activity.
			Intent intent = new Intent(PayConfig.appContext, OnUserUserManageActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();
		} else if (v == addCardButton) {
			Intent intent = new Intent(PayConfig.appContext, OnUserBindCardPanActivity.class);
			PayConfig.currentActivity.startActivity(intent);
			PayConfig.currentActivity.finish();
		} else if (v == ((CardItemHolder) cardItems.get(currentCardIndex)).setDefaultButton) {
			// The dialog is built on PayConfig.appContext, which is this activity after onCreate.
			// Its message joins the confirm text, the bank name, the card type name and the PAN
			// masked by maskDigits with 6 and 4, then a closing bracket.
			AlertDialog.Builder builder = new AlertDialog.Builder(PayConfig.appContext);

			builder.setTitle(
					getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_changedefultcard")));
			builder.setMessage(getResources()
					.getString(ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_affirmchangedefultcard"))
					+ PayConfig.bankNames[currentCardIndex]
					+ "-" + ResourceUtil.getCardTypeName(PayConfig.cardTypes[currentCardIndex]) + "-"
					+ ResourceUtil.maskDigits(PayConfig.cardPans[currentCardIndex], 6, 4) + "]");
			// Set-default confirms through CardSelectConfirmListener. The delete dialog below
			// confirms through DeleteCardConfirmListener instead.
			builder.setPositiveButton(
					getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_affirm")),
					new CardSelectConfirmListener(this));
			builder.setNegativeButton(getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string",
					"upomp_bypay_cancel")), new CancelDialogListener(this));
			builder.show();
		} else if (v == ((CardItemHolder) cardItems.get(currentCardIndex)).deleteButton) {
			AlertDialog.Builder builder = new AlertDialog.Builder(PayConfig.appContext);
			builder.setTitle(
					getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_removecard")));
			builder.setMessage(getResources()
					.getString(ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_affirmremovecard"))
					+ PayConfig.bankNames[currentCardIndex]
					+ "-" + ResourceUtil.getCardTypeName(PayConfig.cardTypes[currentCardIndex]) + "-"
					+ ResourceUtil.maskDigits(PayConfig.cardPans[currentCardIndex], 6, 4) + "]");
			builder.setPositiveButton(
					getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string", "upomp_bypay_affirm")),
					new DeleteCardConfirmListener(this));
			// Cancel on the delete dialog goes to UserCardManageDialogListener, while the
			// set-default dialog cancels through CancelDialogListener.
			builder.setNegativeButton(getResources().getString(ResourceUtil.getResId(ResourceUtil.packageName, "string",
					"upomp_bypay_cancel")), new UserCardManageDialogListener(this));

			builder.show();
		}
		
		// Row taps are checked after the branches above. A button click passes through this loop
		// without a match, since only cardInfoLayout views are compared.
		if (cardItems != null) {
			for (int i = 0; i < cardItems.size(); i++) {
				if (v == ((CardItemHolder) cardItems.get(i)).cardInfoLayout) {
					// The first tap opens its row and records it in both indices without
					// collapsing anything.
					if (firstClick) {
						firstClick = false;
						if (PayConfig.defaultFlags[i].equals("1")) {
							((CardItemHolder) cardItems.get(i)).defaultCardLayout.setVisibility(View.GONE);
						} else {
							((CardItemHolder) cardItems.get(i)).defaultCardLayout.setVisibility(View.VISIBLE);
						}
						((CardItemHolder) cardItems.get(i)).deleteCardLayout.setVisibility(View.VISIBLE);
						currentCardIndex = i;
						selectedCardIndex = i;
					} else {
						// Tapping another row collapses the previously selected one and opens this
						// one. E.g. with row 1 open, tapping row 2 hides row 1's actions, shows
						// row 2's and sets both indices to 2. Tapping the open row again changes
						// nothing, so a row never closes from its own tap.
						if (selectedCardIndex != i) {
							currentCardIndex = i;
							((CardItemHolder) cardItems.get(selectedCardIndex)).deleteCardLayout.setVisibility(View.GONE);
							((CardItemHolder) cardItems.get(selectedCardIndex)).defaultCardLayout.setVisibility(View.GONE);
							if (PayConfig.defaultFlags[i].equals("1")) {
								((CardItemHolder) cardItems.get(i)).defaultCardLayout.setVisibility(View.GONE);
							} else {
								((CardItemHolder) cardItems.get(i)).defaultCardLayout.setVisibility(View.VISIBLE);
							}
							((CardItemHolder) cardItems.get(i)).deleteCardLayout.setVisibility(View.VISIBLE);
							selectedCardIndex = currentCardIndex;
						}
					}
					// At most one row can match, so the scan stops here.
					break;
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResId(ResourceUtil.packageName, "layout", "upomp_bypay_onuser_cardmanage"));
		// 保存
		PayConfig.appContext = this;
		PayConfig.currentActivity = this;
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back key event calls handleBackKey, so holding the key does not repeat
		// it. The method returns false for every key and never reports one as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0)
		{
			ResourceUtil.handleBackKey();
		}
		return false;
	}

}
