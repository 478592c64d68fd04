package bridevel;

public final class EmptyHolder {
}
