/*
 * Glide model loader that uses the model itself as the loaded data. handles accepts every model,
 * and buildLoadData pairs a UriKey built from the model with a fetcher that returns the same
 * object at once. The factory always returns one shared loader instance, cast to the requested
 * generic type.
 */
package unnamed;

public final class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
   public static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

   @Override
   public final boolean handles(Model model) {
      return true;
   }

   @Override
   public final ModelLoader.Entry<Model> buildLoadData(Model model, int width, int height, Options options) {
      return new ModelLoader.Entry<>(new UriKey(model), new LocalDataFetcher<>(model));
   }

   public static final class IdentityModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
      public static final IdentityModelLoader.IdentityModelLoaderFactory<?> INSTANCE = new IdentityModelLoader.IdentityModelLoaderFactory<>();

      @Override
      public final ModelLoader<Model, Model> build(LoaderRegistry registry) {
         return (ModelLoader<Model, Model>) IdentityModelLoader.INSTANCE;
      }
   }

   public static final class LocalDataFetcher<Model> implements DataFetcher<Model> {
      public final Model model;

      public LocalDataFetcher(Model model) {
         this.model = model;
      }

      @Override
      public final Class<Model> getDataClass() {
         // The data class is the model's runtime class, so a null model would throw
         // NullPointerException here.
         return (Class<Model>) this.model.getClass();
      }

      @Override
      public final DataSource getDataSource() {
         return DataSource.LOCAL;
      }

      @Override
      public final void loadData(Priority priority, DataFetcher.Callback<? super Model> callback) {
         Model model = this.model;
         callback.onDataReady(model);
      }

      @Override
      public final void cleanup() {
      }

      @Override
      public final void cancel() {
      }
   }
}
