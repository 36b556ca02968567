/*
 * Selects the contacts that match a search query and ranks them by how they matched. Each contact
 * is tested against its fields in a fixed order, tagged with a matchType (and for some types a
 * matchIndex) written onto the item itself, and added at most once; two bubble-sort passes then
 * order the result.
 */
package com.quadalor.activity.recommend;

import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

public class ContactFilter {
	
	@SuppressWarnings("unchecked")
	public static ArrayList filterContacts(ArrayList datas , String query){
		query = query.replace(" ", "");
		
		ArrayList resultList = new ArrayList();
		
		for(int i = 0;i< datas.size(); i++){
			KcContactItem contactItem = (KcContactItem) datas.get(i);
			
			// The first field that matches decides the type; the contains check keeps an item
			// already in the result from being added twice.
			if(contactItem.name.equals(query) && !resultList.contains(contactItem)){
				contactItem.matchType = 0;
				resultList.add(contactItem);
			}else if(contactItem.phoneNumber.contains(query) && !resultList.contains(contactItem)){
				contactItem.matchType = 0;
				resultList.add(contactItem);
			}else if(contactItem.name.contains(query) && !resultList.contains(contactItem)){
				contactItem.matchType = 3;
				contactItem.matchIndex = contactItem.name.indexOf(query);
				resultList.add(contactItem);
			}else if(contactItem.nameIndexText.contains(query) && !resultList.contains(contactItem)){
				char []data = contactItem.name.toCharArray();
				
				for(char ch : data){
					if(ch == query.toCharArray()[0] && !resultList.contains(contactItem)){
						contactItem.matchType = 4;
						contactItem.matchIndex = contactItem.nameIndexText.indexOf(query);
						resultList.add(contactItem);
					}
				}
				
				
			}else if(contactItem.pinyin.toLowerCase().contains(query.toLowerCase()) && !resultList.contains(contactItem)){
				contactItem.matchType = 1;
				contactItem.matchIndex = contactItem.pinyin.toLowerCase().indexOf(query.toLowerCase());
				resultList.add(contactItem);
			}else if(contactItem.pinyinInitials.toLowerCase().contains(query.toLowerCase()) && !resultList.contains(contactItem)){
				contactItem.matchType = 2;
				contactItem.matchIndex = contactItem.pinyinInitials.toLowerCase().indexOf(query.toLowerCase());
				resultList.add(contactItem);
			}else if(contactItem.location.contains(query) && !resultList.contains(contactItem)){
				contactItem.matchType = 5;
				resultList.add(contactItem);
			}
		}
		
		
		KcContactItem temp;
		
		// Ascending by matchType; swapping only on strict greater-than keeps items of equal type
		// in input order.
		for(int i=0;i<resultList.size(); i++){
			for(int j=0; j<resultList.size()-i-1; j++){
				if(((KcContactItem)resultList.get(j)).matchType > ((KcContactItem)resultList.get(j+1)).matchType){
					temp = (KcContactItem) resultList.get(j+1);
					resultList.set(j+1, resultList.get(j));
					resultList.set(j, temp);
				}
			}
		}
		
		// Within the now contiguous groups, types 1 and 2 are ordered by matchIndex and type 5 by
		// sortKey ignoring case; types 0, 3 and 4 keep input order.
		for(int i=0;i<resultList.size(); i++){
			for(int j=0; j<resultList.size()-i-1; j++){
				if(((KcContactItem)resultList.get(j)).matchType == 1 && ((KcContactItem)resultList.get(j+1)).matchType == 1){
					if(((KcContactItem)resultList.get(j)).matchIndex > ((KcContactItem)resultList.get(j+1)).matchIndex){
						temp = (KcContactItem) resultList.get(j+1);
						resultList.set(j+1, resultList.get(j));
						resultList.set(j, temp);
					}
				}
				if(((KcContactItem)resultList.get(j)).matchType == 2 && ((KcContactItem)resultList.get(j+1)).matchType == 2){
					if(((KcContactItem)resultList.get(j)).matchIndex > ((KcContactItem)resultList.get(j+1)).matchIndex){
						temp = (KcContactItem) resultList.get(j+1);
						resultList.set(j+1, resultList.get(j));
						resultList.set(j, temp);
					}
					
				}
				if(((KcContactItem)resultList.get(j)).matchType == 5 && ((KcContactItem)resultList.get(j+1)).matchType == 5){
					
					if(((KcContactItem)resultList.get(j)).sortKey.compareToIgnoreCase(((KcContactItem)resultList.get(j+1)).sortKey) > 0){
						temp = (KcContactItem) resultList.get(j+1);
						resultList.set(j+1, resultList.get(j));
						resultList.set(j, temp);
					}
				}
				
			}
		}
		

		return resultList;
	}
	

}
