/*
 * Orders NoticeItem objects: type "0" notices come before all others, and within type "0" or type
 * "1" a higher numeric id comes first. Other pairs, equal ids, and ids that do not parse as int
 * all compare as 0.
 */
package com.quadalor.util;

import com.quadalor.base.Logger;
import com.quadalor.item.NoticeItem;

import java.util.Comparator;

class NoticeComparator implements Comparator
{
	public int compareNotices(NoticeItem object1, NoticeItem object2)
	{
		Logger.info("KcUtil", "object1.messagetype=" + object1.messageType + "object2.messagetype=" + object2.messageType + "object1.id=" + object1.id + "object2.id=" + object2.id);
		try
		{
			// Both are type "0", so larger ids sort first; for example ids 7 and 3 return -1.
			if (object1.messageType.equals("0") && object2.messageType.equals("0"))
			{

				// 根据noticeid 来进行排序
				if (Integer.parseInt(object1.id) > Integer.parseInt(object2.id))
				{

					return -1;
				}
				else if (Integer.parseInt(object1.id) < Integer.parseInt(object2.id))
				{

					return 1;
				}

			}
			else if (object1.messageType.equals("1") && object2.messageType.equals("1"))
			{

				// 根据noticeid 来进行排序
				if (Integer.parseInt(object1.id) > Integer.parseInt(object2.id))
				{

					return -1;
				}
				else if (Integer.parseInt(object1.id) < Integer.parseInt(object2.id))
				{

					return 1;
				}

			}
			else if (object1.messageType.equals("0"))
			{

				// Only object1 is type "0", so it sorts ahead.
				return -1;

			}
			else if (object2.messageType.equals("0"))
			{

				return 1;

			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		// Reached for equal ids, for mixed types where neither is "0", and after a
		// NumberFormatException.
		return 0;
	}

	@Override
	public int compare(Object object1, Object object2)
	{
		return compareNotices((NoticeItem)object1, (NoticeItem)object2);
	}

}
