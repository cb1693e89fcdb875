package core.adapter.kit.list.base.module;

/** Marks an adapter as a list module. */
public interface AdapterModule {
}
