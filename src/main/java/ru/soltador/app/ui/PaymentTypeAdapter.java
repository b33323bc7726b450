/*
 * Binds PaymentType entries to payment_type_item rows, each showing a title and an icon chosen
 * from the type's code. The checked entry is drawn on an accent background with white text, and
 * the others on white with black text. Selection is stored in the models: checkSingle marks
 * entries by code, and getSelectedType reads the first checked code back. Colour and drawable
 * lookups branch on SDK level, because the overloads that take a Theme exist only from M for
 * getColor and from Lollipop for getDrawable.
 */
package ru.soltador.app.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import ru.soltador.app.R;
import ru.soltador.app.util.model.api.payment.PaymentType;

public class PaymentTypeAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Holds the caller's list by reference; positions follow its order.
     */
    ArrayList<PaymentType> objects;

    public PaymentTypeAdapter(Context context, ArrayList<PaymentType> ptypes) {
        ctx = context;
        objects = ptypes;
        lInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return objects.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift if the list changes.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PtAdapterViewHolder holder;
        if (view != null) {
            holder = (PtAdapterViewHolder) view.getTag();
        }
        else {
            view = lInflater.inflate(R.layout.payment_type_item, parent, false);
            holder = new PtAdapterViewHolder(view);
            view.setTag(holder);
        }

        PaymentType p = getType(position);

        // Both branches set the background and the text colour, so a recycled row never keeps the
        // colours of its previous state.
        if (p.isChecked()) {
            // getColor(int, Theme) exists only from API 23, so older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                view.setBackgroundColor(ctx.getResources().getColor(R.color.colorAccent));
                holder.title.setTextColor(ctx.getResources().getColor(R.color.white));
            }
            else {
                view.setBackgroundColor(ctx.getResources().getColor(R.color.colorAccent, null));
                holder.title.setTextColor(ctx.getResources().getColor(R.color.white, null));
            }
        }
        else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                view.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                holder.title.setTextColor(ctx.getResources().getColor(R.color.black));
            }
            else {
                view.setBackgroundColor(ctx.getResources().getColor(R.color.white, ctx.getApplicationContext().getTheme()));
                holder.title.setTextColor(ctx.getResources().getColor(R.color.black, null));
            }
        }

        // заполняем
        holder.title.setText(p.getTitle());
        holder.title.setTag(position);
        // Picks the icon from the code; "PC" and "YM" share payment_ym. A switch on a null String
        // throws NullPointerException.
        switch (p.getCode()) {
            case "AC":
                changeImg(holder.img, R.drawable.payment_ac);
                break;
            case "AB":
                changeImg(holder.img, R.drawable.payment_ab);
                break;
            case "PC":
                changeImg(holder.img, R.drawable.payment_ym);
                break;
            case "CR":
                changeImg(holder.img, R.drawable.payment_cr);
                break;
            case "GP":
                changeImg(holder.img, R.drawable.payment_gb);
                break;
            case "KV":
                changeImg(holder.img, R.drawable.payment_kv);
                break;
            case "QW":
                changeImg(holder.img, R.drawable.payment_qw);
                break;
            case "SB":
                changeImg(holder.img, R.drawable.payment_sb);
                break;
            case "YM":
                changeImg(holder.img, R.drawable.payment_ym);
                break;
        }

        return view;
    }

    // способ оплаты по позиции
    public PaymentType getType(int position) {
        return ((PaymentType) getItem(position));
    }

    public void checkSingle(int position) {
        String code = getType(position).getCode();
        for(PaymentType s: objects){
            // Compares codes with equals, so entries with the same code all become checked and the
            // rest are cleared.
            s.setChecked(s.getCode().equals(code));
        }
    }

    /**
     * Returns the code of the first checked entry in list order, or an empty string when none is
     * checked.
     */
    public String getSelectedType() {
        for(PaymentType s: objects){
            if (s.isChecked()) return s.getCode();
        }
        return "";
    }

    public void changeImg(ImageView target, int res) {
        // getDrawable(int, Theme) exists only from API 21, so older devices use the form without a
        // theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            target.setImageDrawable(ctx.getResources().getDrawable(res));
        }
        else {
            target.setImageDrawable(ctx.getResources().getDrawable(res, ctx.getApplicationContext().getTheme()));
        }
    }
}
