/*
 * Binds a list of PaymentSubject objects to subject_item rows. Each row has a checkbox labelled
 * with the theme name, and two texts that show a paid-until date. Check state lives in each
 * subject's own flag rather than in the views. So uncheckAll, toggleChecked and checkSingle only
 * change the models, and rows show the change only when getView runs again. getCheckedCount and
 * getSubjectsString read those same flags back to report the selection.
 */
package ru.soltador.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import java.util.ArrayList;

import ru.soltador.app.R;
import ru.soltador.app.util.model.api.payment.PaymentSubject;

public class PaymentSubjectAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    /**
     * Holds the caller's list by reference, so both sides see the same entries; its order defines
     * every position used here.
     */
    ArrayList<PaymentSubject> objects;

    public PaymentSubjectAdapter(Context context, ArrayList<PaymentSubject> psubjects) {
        ctx = context;
        objects = psubjects;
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
        // The position doubles as the id, so an id points to a different subject once the list is
        // reordered or changed.
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PsAdapterViewHolder holder;
        // A recycled row carries the holder that was stored in its tag when it was inflated, so
        // findViewById runs only once per row.
        if (view != null) {
            holder = (PsAdapterViewHolder) view.getTag();
        }
        else {
            view = lInflater.inflate(R.layout.subject_item, parent, false);
            holder = new PsAdapterViewHolder(view);
            view.setTag(holder);
        }

        PaymentSubject p = getSubject(position);

        // заполняем
        holder.checkBox.setOnCheckedChangeListener(myCheckChangList);
        holder.checkBox.setText(p.getSubject().getTheme().getName());
        holder.checkBox.setChecked(p.getSubject().isChecked());
        // The position tag is overwritten on every bind, so a recycled checkbox always reports the
        // row it currently shows.
        holder.checkBox.setTag(position);
        // The paid-until texts appear only for a paid, non-trial subject with a known expiry; a
        // paid trial stays hidden. Both texts are set to GONE otherwise, so a recycled row never
        // keeps an earlier row's date.
        if (p.isPaid() && !p.isTrial() && p.getExpired() != null) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText2.setVisibility(View.VISIBLE);
            holder.timeText.setText("уже оплачено");
            holder.timeText2.setText("до " + p.getExpired());
        }
        else {
            holder.timeText.setVisibility(View.GONE);
            holder.timeText2.setVisibility(View.GONE);
        }

        return view;
    }

    // предмет по позиции
    public PaymentSubject getSubject(int position) {
        return ((PaymentSubject) getItem(position));
    }

    public void uncheckAll() {
        for(PaymentSubject s: objects){
            s.getSubject().setChecked(false);
        }
    }

    public void toggleChecked(int position) {
        getSubject(position).getSubject().toggleChecked();
    }

    public void checkSingle(int position) {
        // Matches by subject id rather than by position, so every entry sharing that id ends up
        // checked and all others are cleared.
        int id = getSubject(position).getSubject().getId();
        for(PaymentSubject s: objects){
            s.getSubject().setChecked(s.getSubject().getId() == id);
        }
    }

    public int getCheckedCount() {
        int res = 0;
        for(PaymentSubject s: objects){
            if(s.getSubject().isChecked())
                res++;
        }
        return res;
    }

    /**
     * Joins the ids of checked subjects with spaces in list order; with ids 3 and 7 checked the
     * result is "3 7", and with none checked it is an empty string.
     */
    public String getSubjectsString() {
        String res = "";
        for(PaymentSubject s: objects){
            if(s.getSubject().isChecked())
                res += s.getSubject().getId() + " ";
        }
        if (res.isEmpty())
            return res;
        // Removes the trailing space left after the last id.
        return res.substring(0, res.length() - 1);
    }

    CompoundButton.OnCheckedChangeListener myCheckChangList = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
        }
    };
}
