package unnamed;

import com.blogspot.renrelio.imtodayword.IMChannelInfo;

import java.util.Comparator;

/**
 * 항목을 시간 역순으로 정렬하기 위한 {@link Comparator} 구현
 * <p>
 * 날짜가 없는 항목은 뒤로 보냄
 * </p>
 */
public class ReverseOrderComparator implements Comparator {

	/**
	 * Stored but never read by compare.
	 */
	final IMChannelInfo info;

	public ReverseOrderComparator(IMChannelInfo info) {
		this.info = info;
	}

	/**
	 * 비교 연산을 수행함
	 */
	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be WordItem, or the cast throws ClassCastException.
		return compareByDate((WordItem) lhs, (WordItem) rhs);
	}

	/**
	 * Newest first, and dated items come before undated ones. With dates March and May, May sorts
	 * first. Two null dates compare equal.
	 */
	public int compareByDate(WordItem lhs, WordItem rhs) {
		if (lhs.date != null && rhs.date != null) {
			return rhs.date.compareTo(lhs.date);
		} else if (lhs.date == null && rhs.date != null) {
			return 1;
		} else if (lhs.date != null && rhs.date == null) {
			return -1;
		} else {
			return 0;
		}
	}
}
