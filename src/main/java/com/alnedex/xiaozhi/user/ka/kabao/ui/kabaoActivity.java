package com.alnedex.xiaozhi.user.ka.kabao.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.core.utils.GildeImageLoader;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.KaManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.CardDetail;
import com.alnedex.se.model.ka.CardInfo;
import com.alnedex.se.model.ka.CardsInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.application.BaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡包：the cards now on offer (xz_card), each with its picture, title and description; a card
 * opens its page.
 */
public class kabaoActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

	/** getCardsInfo's type of the cards valid now (0：实时). */
	private static final int CARDS_NOW = 0;

	/**
	 * The adapter reads this same list, so any change must be followed by notifyDataSetChanged.
	 */
	private final List<CardDetail> cards = new ArrayList<CardDetail>();
	private KaManager kaManager;
	private CardAdapter adapter;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kabao);
		setTitle(R.string.ka_package);
		emptyView = (TextView) findViewById(R.id.kabao_empty);
		ListView listView = (ListView) findViewById(R.id.kabao_list);
		adapter = new CardAdapter();
		listView.setAdapter(adapter);
		// While cards is empty the list shows emptyView. Its text reads as loading until an error
		// or the empty text replaces it.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		kaManager = KaManager.getInstance(getApplicationContext(), kabaoActivity.class.getName());
		// The callback can arrive after the activity finishes, so both branches check isFinishing
		// before touching views.
		kaManager.getCardsInfo(new DownloadCallback<CardsInfo>() {
			@Override
			public void onSuccess(CardsInfo info) {
				showCards(info);
			}

			@Override
			public void onFailure(String msg) {
				log.e("cards: " + msg);
				if (!isFinishing()) {
					emptyView.setText(R.string.loading_error_text);
				}
			}
		}, CARDS_NOW);
	}

	private void showCards(CardsInfo info) {
		if (isFinishing()) {
			return;
		}
		// Cleared first, so a repeated callback replaces the rows instead of adding duplicates.
		cards.clear();
		if (info != null && info.cardInfos != null) {
			for (CardInfo card : info.cardInfos) {
				// Null cards and cards without data are skipped, so every row has a CardDetail.
				if (card != null && card.data != null) {
					cards.add(card.data);
				}
			}
		}
		// The empty text is set only after a successful load, so "no cards" is never shown while
		// loading.
		emptyView.setText(R.string.ka_package_empty);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no headers, so position indexes cards directly.
		String url = cards.get(position).spaurl;
		// Any exception from parsing or opening the address, such as no app to show it, ends in a
		// toast instead of a crash.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			ToastUtils.showShort(this, R.string.ka_package_no_page);
		}
	}

	@Override
	protected void onDestroy() {
		kaManager.unRegister(kabaoActivity.class.getName());
		super.onDestroy();
	}

	/** The cards, one row each: picture, title and description. */
	private class CardAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return cards.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.rss_home_list_item_layout, parent, false);
			}
			CardDetail card = cards.get(position);
			// A card with no images passes null as the address.
			String image = card.imgs == null || card.imgs.isEmpty() ? null : card.imgs.get(0).getUrl();
			GildeImageLoader.getInstance(kabaoActivity.this).loadImageLoaderAll(kabaoActivity.this,
					(ImageView) convertView.findViewById(R.id.iv_photo), image, "centerCrop", R.drawable.load_pic_failed);
			((TextView) convertView.findViewById(R.id.tv_title)).setText(card.title);
			((TextView) convertView.findViewById(R.id.tv_itr)).setText(card.desc);
			return convertView;
		}
	}
}
