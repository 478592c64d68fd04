package ad.adapter;

public final class EmptyUtils {
}
