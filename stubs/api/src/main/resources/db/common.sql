-- Stand-in for the app's web API: the school, its groups, standards, divisions, students, staff
-- and the logins (one of each user type the app compares).
CREATE TABLE school (SchoolId INT PRIMARY KEY, SchoolName VARCHAR(100));
CREATE TABLE school_group (GroupId INT PRIMARY KEY, SchoolId INT, GroupName VARCHAR(50));
CREATE TABLE standard (StandardId INT PRIMARY KEY, SchoolId INT, GroupId INT, StandardName VARCHAR(50));
CREATE TABLE division (DivisionId INT PRIMARY KEY, SchoolId INT, StandardId INT, DivisionName VARCHAR(10));
CREATE TABLE student (StudentId INT PRIMARY KEY, SchoolId INT, StandardId INT, DivisionId INT, RollNo INT,
  GRNo VARCHAR(20), StudentName VARCHAR(100), Gender VARCHAR(10), DOB DATE, BloodGroup VARCHAR(5),
  FatherName VARCHAR(100), MotherName VARCHAR(100), FatherMobile VARCHAR(15), MotherMobile VARCHAR(15),
  GuardianMobile VARCHAR(15), Address VARCHAR(200), Photo VARCHAR(200));
CREATE TABLE department (DeptId INT PRIMARY KEY, SchoolId INT, DeptName VARCHAR(50));
CREATE TABLE designation (DesId INT PRIMARY KEY, SchoolId INT, DesName VARCHAR(50));
CREATE TABLE staff (StaffId INT PRIMARY KEY, SchoolId INT, StaffName VARCHAR(100), DeptId INT, DesId INT,
  StaffType VARCHAR(20), Gender VARCHAR(10), Mobile VARCHAR(15), Email VARCHAR(100), Address VARCHAR(200),
  JoiningDate DATE, Photo VARCHAR(200));
CREATE TABLE app_user (UserName VARCHAR(50) PRIMARY KEY, Password VARCHAR(50), UserType VARCHAR(20), SchoolId INT, UserId INT);

INSERT INTO school VALUES (30, 'Green Valley School');
INSERT INTO school_group VALUES (1, 30, 'Primary'), (2, 30, 'Secondary');
INSERT INTO standard VALUES (1, 30, 1, '1st'), (2, 30, 1, '2nd'), (3, 30, 2, '8th'), (4, 30, 2, '9th');
INSERT INTO division VALUES (1, 30, 1, 'A'), (2, 30, 1, 'B'), (3, 30, 2, 'A'), (4, 30, 3, 'A'), (5, 30, 3, 'B'), (6, 30, 4, 'A');
INSERT INTO student VALUES
 (100001, 30, 1, 1, 1, 'GR1001', 'Aarav Shah', 'Male', DATE '2019-04-12', 'B+', 'Manish Shah', 'Priya Shah', '9800000011', '9800000012', '9800000013', '12 Lake Road', NULL),
 (100002, 30, 1, 1, 2, 'GR1002', 'Diya Patel', 'Female', DATE '2019-07-03', 'O+', 'Kiran Patel', 'Meera Patel', '9800000021', '9800000022', '9800000023', '4 Hill Street', NULL),
 (100003, 30, 1, 2, 1, 'GR1003', 'Kabir Singh', 'Male', DATE '2019-01-25', 'A+', 'Harpreet Singh', 'Simran Singh', '9800000031', '9800000032', '9800000033', '8 Park Lane', NULL),
 (100004, 30, 2, 3, 1, 'GR1004', 'Ananya Iyer', 'Female', DATE '2018-09-14', 'AB+', 'Ramesh Iyer', 'Lakshmi Iyer', '9800000041', '9800000042', '9800000043', '21 Temple Road', NULL),
 (100005, 30, 3, 4, 1, 'GR1005', 'Vihaan Gupta', 'Male', DATE '2012-11-30', 'B-', 'Sanjay Gupta', 'Neha Gupta', '9800000051', '9800000052', '9800000053', '7 Market Road', NULL),
 (100006, 30, 3, 4, 2, 'GR1006', 'Isha Nair', 'Female', DATE '2012-05-18', 'O-', 'Suresh Nair', 'Anjali Nair', '9800000061', '9800000062', '9800000063', '15 Beach Road', NULL),
 (100007, 30, 3, 5, 1, 'GR1007', 'Arjun Reddy', 'Male', DATE '2012-02-08', 'A-', 'Venkat Reddy', 'Kavya Reddy', '9800000071', '9800000072', '9800000073', '3 Station Road', NULL),
 (100008, 30, 4, 6, 1, 'GR1008', 'Sara Khan', 'Female', DATE '2011-08-22', 'B+', 'Imran Khan', 'Ayesha Khan', '9800000081', '9800000082', '9800000083', '9 Garden Street', NULL);
-- A second school, with one student whose fees are paid in rupees and paise (db/fees.sql).
INSERT INTO school VALUES (31, 'Hill Top School');
INSERT INTO school_group VALUES (3, 31, 'Primary');
INSERT INTO standard VALUES (5, 31, 3, '1st');
INSERT INTO division VALUES (7, 31, 5, 'A');
INSERT INTO student VALUES
 (200001, 31, 5, 7, 1, 'GR2001', 'Meera Joshi', 'Female', DATE '2019-03-09', 'A+', 'Ajay Joshi', 'Rekha Joshi', '9800000091', '9800000092', '9800000093', '6 Hill Road', NULL);
INSERT INTO department VALUES (1, 30, 'Administration'), (2, 30, 'Science'), (3, 30, 'Languages'), (4, 30, 'Accounts');
INSERT INTO designation VALUES (1, 30, 'Principal'), (2, 30, 'Teacher'), (3, 30, 'Clerk');
INSERT INTO staff VALUES
 (1, 30, 'Anita Desai', 1, 1, 'UserAdmin', 'Female', '9900000001', 'anita@greenvalley.test', '1 School Road', DATE '2010-06-01', NULL),
 (2, 30, 'Rahul Mehta', 2, 2, 'Staff', 'Male', '9900000002', 'rahul@greenvalley.test', '5 Rose Lane', DATE '2015-06-15', NULL),
 (3, 30, 'Sunita Rao', 3, 2, 'Staff', 'Female', '9900000003', 'sunita@greenvalley.test', '11 Lily Lane', DATE '2017-07-01', NULL),
 (4, 30, 'Vijay Kumar', 4, 3, 'NonTeachingStaff', 'Male', '9900000004', 'vijay@greenvalley.test', '2 Mill Road', DATE '2018-01-10', NULL);
INSERT INTO app_user VALUES
 ('admin', 'admin123', 'UserAdmin', 30, 1),
 ('rahul', 'rahul123', 'Staff', 30, 2),
 ('vijay', 'vijay123', 'NonTeachingStaff', 30, 4),
 ('aarav', 'aarav123', 'Student', 30, 100001),
 ('diya', 'diya123', 'Student', 30, 100002);
