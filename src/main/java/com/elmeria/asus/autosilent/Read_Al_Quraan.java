/*
 * Lists surahs two per row and opens the chosen one's text. onCreate calls setData, which reads
 * rows from the "surah" table through ReadingSurah and groups them into pairs in list. The adapter
 * is then built on that same list, so setData must run first. Each row's two text views show the
 * pair's surahName values, and a tap starts Read_Holy_Quraan with that surah's description under
 * the "surah" extra.
 */
package com.elmeria.asus.autosilent;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Read_Al_Quraan extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Outer list holds one inner list per screen row, and setData puts exactly two ReadSurahInfo
     * items in each. The raw inner type is what lets onBindViewHolder assign an element to
     * List<ReadSurahInfo>.
     */
    List<List> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read__al__quraan);
        recyclerView=findViewById(R.id.recycle);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        setData();

        MyViewAdapter myViewAdapter=new MyViewAdapter(list);
        recyclerView.setAdapter(myViewAdapter);
        showAd();
    }
    private void showAd()
    {
        AdView mAdView;

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        mAdView.loadAd(adRequest);


    }
    public class MyViewAdapter extends RecyclerView.Adapter<MyViewAdapter.MyViewHolder> {
        List<List> list=new ArrayList<>();
        public MyViewAdapter(List<List> list){
            // Keeps the caller's list reference, replacing the empty list from the field
            // initializer, so rows show what setData filled.
            this.list=list;
        }
        @Override


        public MyViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater=LayoutInflater.from(viewGroup.getContext());
            // Passing the parent with attachToRoot false gives the item the parent's layout params
            // while leaving attachment to RecyclerView.
            View itemview=layoutInflater.inflate(R.layout.surahitem,viewGroup,false);
            MyViewHolder myViewHolder=new MyViewHolder(itemview);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewAdapter.MyViewHolder myViewHolder, int i) {
            // Final so the click listeners below can capture it; each listener reads the pair
            // bound at this position.
            final List<ReadSurahInfo> info=list.get(i);
            myViewHolder.textView.setText(info.get(0).surahName);
            myViewHolder.textView2.setText(info.get(1).surahName);
            myViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(Read_Al_Quraan.this,Read_Holy_Quraan.class);
                    // The full description text travels in the Intent; Read_Holy_Quraan reads it
                    // back under the same "surah" key.
                    intent.putExtra("surah",info.get(0).description);
                    startActivity(intent);



                }
            });
            myViewHolder.textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(Read_Al_Quraan.this,Read_Holy_Quraan.class);
                    intent.putExtra("surah",info.get(1).description);

                    startActivity(intent);

                }
            });



        }

        @Override
        public int getItemCount() {
            // One item per pair, so each item stands for two cursor rows; 10 rows give 5 items.
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView,textView2;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                textView=itemView.findViewById(R.id.textView);
                textView2=itemView.findViewById(R.id.textView2);
            }
        }
    }
    public void setData(){
        // The database is opened here and closed at the end, after the cursor, so the cursor is
        // done before its source is released.
        ReadingSurah surah=new ReadingSurah(getApplicationContext(),"surahinfo.db");
        surah.open();
       Cursor cursor= surah.getSurah("surah");
        while(cursor.moveToNext()){

          // each list row shows two surahs side by side
          List<ReadSurahInfo> surahInfoList=new ArrayList<>();
          // Column 0 is read as an int and columns 1 and 2 as strings; they reach the
          // ReadSurahInfo constructor in the order 1, 2, 0.
          surahInfoList.add(new ReadSurahInfo(cursor.getString(1),cursor.getString(2),cursor.getInt(0)));

          // This extra step takes the second row of the pair, and the while condition then moves
          // to the first row of the next pair. Example: rows 0 to 3 give pairs (0,1) and (2,3).
          cursor.moveToNext();
          surahInfoList.add(new ReadSurahInfo(cursor.getString(1),cursor.getString(2),cursor.getInt(0)));
           list.add(surahInfoList);

        }
        cursor.close();
        surah.close();


    }

}
