package com.sydabex.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ems.edwardsvacuum.model.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbAccessorTest {

	@Test
	public void productSavedReadBackAndDeletedByServerId() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		Installer installer = new Installer(context);
		installer.addTable(Product.class);
		installer.setup();

		Product product = new Product();
		product.id = 42;
		product.product_id = 42;
		product.m_title = "Pump";
		product.isNewObject = true;
		DbAccessor<Product> dbAccessor = new DbAccessor<Product>(context, Product.class);
		dbAccessor.save(product);
		dbAccessor.closeConnection();

		dbAccessor = new DbAccessor<Product>(context, Product.class);
		List<Product> list = dbAccessor.where("product_id = ?", "42").getData();
		assertEquals(1, list.size());
		assertEquals(42, list.get(0).id);
		assertEquals("Pump", list.get(0).m_title);

		dbAccessor.delete("product_id = ?", "42");
		assertEquals(0, dbAccessor.getData().size());
		dbAccessor.closeConnection();
	}
}
