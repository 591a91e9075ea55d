package unnamed;

/**
 * Only selects ReverseOrderComparator's public constructor; callers pass null.
 */
public final class ChannelInfoAccessTag {
	private ChannelInfoAccessTag() {
	}
}
