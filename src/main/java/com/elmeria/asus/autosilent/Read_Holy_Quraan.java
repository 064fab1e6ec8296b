/*
 * Shows one surah's text after cutting page leftovers out of it. onCreate takes the "surah" extra
 * set by Read_Al_Quraan and deletes two fixed phrases. It then repeatedly cuts the block that
 * starts at the last "Go to: Top" and puts the result into the text view. All of this happens once
 * in onCreate, and only the text view keeps the result.
 */
package com.elmeria.asus.autosilent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Read_Holy_Quraan extends AppCompatActivity {
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read__holy__quraan);
        Intent intent=getIntent();
        String description=intent.getStringExtra("surah");
      // String.replace removes every occurrence, not only the first, and returns a new string,
      // hence the reassignment.
      description= description.replace("Quraan Shareef","");
        description= description.replace("quraanshareef.org | privacy policy","");
        // strip the "Go to: Top" navigation blocks, trying the longest length that fits first
        for(int a=0;a<=70;a++){
            // Searching from the end means each pass handles the last marker still present; once
            // it is cut, the marker before it becomes the last one for the next pass.
            int b=description.lastIndexOf("Go to: Top");
            // Each test needs the cut to end strictly before the end of the string. Example: with
            // length 100 and b at 40, the lengths 70, 62 and 61 fail (110, 102 and 101 are not
            // below 100) and 58 passes, cutting indices 40 to 97. If 13 or fewer characters follow
            // b, no branch matches, that marker stays, and later passes find it again without
            // changing anything. Because replace deletes every copy of the cut text, identical
            // earlier blocks go in the same pass.
            if(b !=-1 && b+70<description.length() )
            description=description.replace(description.substring(b,(b+70)),"");

            else if(b !=-1 && (b+62<description.length()))
                description=description.replace(description.substring(b,(b+62)),"");
            else if(b !=-1 &&(b+61<description.length()))
                description=description.replace(description.substring(b,(b+61)),"");
            else if(b !=-1 && (b+58<description.length()))
                description=description.replace(description.substring(b,(b+58)),"");
            else if(b !=-1 && (b+57<description.length()))
                description=description.replace(description.substring(b,(b+57)),"");
            else if(b !=-1 && (b+54<description.length()))
                description=description.replace(description.substring(b,(b+54)),"");
            else if(b !=-1 && (b+53<description.length()))
                description=description.replace(description.substring(b,(b+53)),"");
            else if(b !=-1 && (b+50<description.length()))
                description=description.replace(description.substring(b,(b+50)),"");
            else if(b !=-1 && (b+49<description.length()))
                description=description.replace(description.substring(b,(b+49)),"");
            else if(b !=-1 && (b+46<description.length()))
                description=description.replace(description.substring(b,(b+46)),"");
            else if(b !=-1 && (b+45<description.length()))
                description=description.replace(description.substring(b,(b+45)),"");
            else if(b !=-1 && (b+43<description.length()))
                description=description.replace(description.substring(b,(b+43)),"");
            else if(b !=-1 && (b+42<description.length()))
                description=description.replace(description.substring(b,(b+42)),"");
            else if(b !=-1 && (b+41<description.length()))
                description=description.replace(description.substring(b,(b+41)),"");
            else if(b !=-1 && (b+40<description.length()))
                description=description.replace(description.substring(b,(b+40)),"");
            else if(b !=-1 && (b+38<description.length()))
                description=description.replace(description.substring(b,(b+38)),"");
            else if(b !=-1 && (b+37<description.length()))
                description=description.replace(description.substring(b,(b+37)),"");
            else if(b !=-1 && (b+36<description.length()))
                description=description.replace(description.substring(b,(b+36)),"");
            else if(b !=-1 && (b+34<description.length()))
                description=description.replace(description.substring(b,(b+34)),"");
            else if(b !=-1 && (b+33<description.length()))
                description=description.replace(description.substring(b,(b+33)),"");
            else if(b !=-1 && (b+31<description.length()))
                description=description.replace(description.substring(b,(b+31)),"");
            else if(b !=-1 && (b+30<description.length()))
                description=description.replace(description.substring(b,(b+30)),"");
            else if(b !=-1 && (b+28<description.length()))
                description=description.replace(description.substring(b,(b+28)),"");
            else if(b !=-1 && (b+26<description.length()))
                description=description.replace(description.substring(b,(b+26)),"");
            else if(b !=-1 && (b+25<description.length()))
                description=description.replace(description.substring(b,(b+25)),"");
            else if(b !=-1 && (b+22<description.length()))
                description=description.replace(description.substring(b,(b+22)),"");
            else if(b !=-1 && (b+19<description.length()))
                description=description.replace(description.substring(b,(b+19)),"");
            else if(b !=-1 && (b+16<description.length()))
                description=description.replace(description.substring(b,(b+16)),"");
            else if(b !=-1 && (b+13<description.length()))
                description=description.replace(description.substring(b,(b+13)),"");
        }

        textView=findViewById(R.id.surah);
        textView.setText(description);
    }
}
