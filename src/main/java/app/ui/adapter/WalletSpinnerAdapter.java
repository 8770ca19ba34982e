/*
 * Spinner adapter for wallets: each row shows the coin name and an icon that Glide loads from the
 * wallet's URL, or the app logo when there is none.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alpha.exmt.dao.child.WalletListInfo;
import com.apzx.epzx.R;

import app.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包的适配器
 */
public class WalletSpinnerAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, and a null constructor argument keeps it, so getCount returns 0
     * instead of failing.
     */
    public List<WalletListInfo> wallets = new ArrayList<>();
    public Context context;

    public WalletSpinnerAdapter(Context context, List<WalletListInfo> tWallets) {
        this.context = context;
        if (tWallets != null) {
            wallets = tWallets;
        }
    }

    @Override
    public int getCount() {
        return wallets.size();
    }

    @Override
    public Object getItem(int i) {
        return wallets.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view_p, ViewGroup viewGroup) {

        // A new row is inflated on every call; the recycled view_p is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.listview_item_spinner, null);
        ImageView imageView = view.findViewById(R.id.tv_coin_icon);
        TextView nameTv = view.findViewById(R.id.tv_coin_name);

        String name = wallets.get(i).coinName;
        // A blank name clears the text rather than leaving it unset.
        if (StringUtils.isNotBlank(name)) nameTv.setText(name);
        else  nameTv.setText("");
        String iconUrl = wallets.get(i).iconUrl;
        if (StringUtils.isNotBlank(iconUrl))
            Glide.with(context).load(iconUrl).into(imageView);
        else Glide.with(context).load(Integer.valueOf(R.mipmap.logo)).into(imageView);

        return view;
    }
}
