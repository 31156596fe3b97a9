/*
 * Orders items by the pinyin initial of the first display-name character only. Codes at or below
 * BASE_CODE are raised by 32 so that upper and lower case compare alike, and names sharing an
 * initial compare equal. Display names and their pinyin must be non-empty, or charAt(0) throws.
 */
package com.obtatec.dataghost.data.ownApp;

import com.obtatec.dataghost.data.DataItem;
import com.obtatec.dataghost.util.CommonUtil;

import java.util.Comparator;

final class OwnAppNameComparator implements Comparator<DataItem>{ 
   
    final OwnAppProvider owner;
    OwnAppNameComparator(OwnAppProvider owner){
        this.owner = owner;
    }
       public int compare(DataItem arg0, DataItem arg1) {
           char ch1 = arg0.getDisplayName().charAt(0);
           char ch2 = arg1.getDisplayName().charAt(0);
           
           // 按拼音首字母比较，大写字母转为小写
           char pinyinCh1 = CommonUtil.toPinyin(String.valueOf(ch1)).charAt(0);
           pinyinCh1 = (char)(pinyinCh1>OwnAppProvider.BASE_CODE?pinyinCh1:(pinyinCh1+32));
           char pinyinCh2 = CommonUtil.toPinyin(String.valueOf(ch2)).charAt(0);
           pinyinCh2 = (char)(pinyinCh2>OwnAppProvider.BASE_CODE?pinyinCh2:(pinyinCh2+32));
         
           if(pinyinCh1>pinyinCh2){
               return 1;
           }else if(pinyinCh1<pinyinCh2){
               return -1;
           }else{
               return 0;
           }
       }
   }
