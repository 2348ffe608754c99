// Stand-in for the game's CreativeModeTab (Minecraft 1.21.1): a title, an icon and the items it lists once built.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final boolean hasSearchBar;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder b) {
        displayName = b.title;
        iconGenerator = b.icon;
        displayItemsGenerator = b.displayItems;
        hasSearchBar = b.searchBar;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }
    public ItemStack getIconItem() { return iconGenerator.get(); }
    public boolean hasSearchBar() { return hasSearchBar; }
    public List<ItemStack> getDisplayItems() { return displayItems; }

    /** Runs the tab's own generator; the loader then lets mods add to the list. */
    public List<ItemStack> generateItems() {
        List<ItemStack> items = new ArrayList<>();
        // Stacks go in with no checks in this stub, unlike the game, which throws on a stack added
        // twice or a count other than one.
        displayItemsGenerator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }
    public void setDisplayItems(List<ItemStack> items) { displayItems = List.copyOf(items); }

    public record ItemDisplayParameters() {}

    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItems = (p, o) -> {};
        private boolean searchBar;

        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { displayItems = generator; return this; }
        public Builder withSearchBar() { searchBar = true; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
